// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the item tags the mod asks about.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> AXES = new TagKey<>(Identifier.withDefaultNamespace("axes"));

    private ItemTags() {
    }
}
