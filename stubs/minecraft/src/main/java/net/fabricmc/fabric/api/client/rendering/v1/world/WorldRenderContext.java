// Stand-in for Fabric API (not on Maven Central): what a world render event gets.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.client.DeltaTracker;

@FunctionalInterface
public interface WorldRenderContext {
    DeltaTracker tickCounter();
}
