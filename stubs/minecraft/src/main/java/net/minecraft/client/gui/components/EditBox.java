// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a one-line text field: a click
// focuses it, typed characters go in at the end, Backspace removes the last one.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Typing only appends and Backspace only trims the end; the game's EditBox keeps a cursor and
 * selection, handles arrows, Delete, shortcuts and paste, and draws a blinking cursor.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private boolean canLoseFocus = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) {
            responder.accept(this.value);
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            setValue(value);
        }
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    @Override
    public void setFocused(boolean focused) {
        if (focused || canLoseFocus) {
            super.setFocused(focused);
        }
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        setFocused(true);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || !editable || !active || !visible) {
            return false;
        }
        if (event.key() == InputConstants.KEY_BACKSPACE) {
            if (!value.isEmpty()) {
                setValue(value.substring(0, value.length() - 1));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused() || !editable || !active || !visible) {
            return false;
        }
        if (value.length() < maxLength) {
            // Any code point is accepted here; the game drops characters not allowed in chat, such
            // as control characters.
            setValue(value + Character.toString(event.codepoint()));
        }
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        if (!visible) {
            return;
        }
        graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.text(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }

    @Override
    public String describe() {
        return "EditBox \"" + value + "\" at " + x + " " + y + " size " + width + "x" + height + (isFocused() ? " focused" : "")
                + (visible ? "" : " hidden");
    }
}
