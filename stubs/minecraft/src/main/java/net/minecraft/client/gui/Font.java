// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the text renderer's metrics:
// every glyph is 6 pixels wide (5 plus spacing) and a line is 9 pixels high; § formatting codes take no room.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;

    /** The text without its § formatting codes. */
    public static String strip(String text) {
        return text == null ? "" : text.replaceAll("\u00a7.", "");
    }

    public int width(String text) {
        return strip(text).codePointCount(0, strip(text).length()) * GLYPH_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (width(result.toString() + text.charAt(i)) > maxWidth) {
                break;
            }
            result.append(text.charAt(i));
        }
        return result.toString();
    }

    /**
     * A word wider than maxWidth stays whole on its own line here; Minecraft's splitter breaks it.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && width(candidate) > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString()));
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }
}
