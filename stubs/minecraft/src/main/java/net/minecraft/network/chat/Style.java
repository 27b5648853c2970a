// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a text style: colour and bold.
package net.minecraft.network.chat;

public record Style(Integer color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(int color) {
        return new Style(color & 0xFFFFFF, bold);
    }

    public Style withBold(boolean bold) {
        return new Style(color, bold);
    }

    @Override
    public String toString() {
        return (color == null ? "" : String.format(" #%06X", color)) + (bold ? " bold" : "");
    }
}
