// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a post effect: its passes in order.
package net.minecraft.client.renderer;

import java.util.List;

public class PostChain {
    private final List<PostPass> passes;

    public PostChain(List<PostPass> passes) {
        this.passes = passes;
    }
}
