// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a named render pipeline.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
