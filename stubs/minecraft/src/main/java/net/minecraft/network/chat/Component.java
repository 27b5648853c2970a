// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): chat text, literal or
// translated through the language files on the class path (assets/<namespace>/lang/en_us.json).
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.client.resources.language.I18n;

/**
 * Holds text resolved once when created, unlike Minecraft, which translates when shown; equality
 * and hashing here ignore the style.
 */
public final class Component {
    private final String text;
    private final Style style;

    private Component(String text) {
        this(text, Style.EMPTY);
    }

    private Component(String text, Style style) {
        this.text = text;
        this.style = style;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component nullToEmpty(String text) {
        return new Component(text == null ? "" : text);
    }

    public static Component translatableWithFallback(String key, String fallback) {
        return new Component(I18n.get(key, fallback));
    }

    public Component withStyle(UnaryOperator<Style> change) {
        return new Component(text, change.apply(style));
    }

    public Style getStyle() {
        return style;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Component component && component.text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
