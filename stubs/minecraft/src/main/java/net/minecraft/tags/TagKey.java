// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the key of a tag of items.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
}
