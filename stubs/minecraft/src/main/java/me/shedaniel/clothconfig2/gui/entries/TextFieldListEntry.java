// Stand-in for Cloth Config (not on Maven Central): a value typed in a text field (whole and
// decimal numbers, text, colours as #RRGGBB); text that does not parse, or a number outside the limits, is an error
// and blocks saving.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TextFieldListEntry<T extends Comparable<T>> extends AbstractConfigListEntry<T> {
    private final Function<String, T> parser;
    private final Function<T, String> formatter;
    private final T min;
    private final T max;
    private final boolean colour;
    private String text;

    public TextFieldListEntry(Component fieldName, T value, Function<String, T> parser, Function<T, String> formatter, T min, T max, boolean colour) {
        super(fieldName, value);
        this.parser = parser;
        this.formatter = formatter;
        this.min = min;
        this.max = max;
        this.colour = colour;
        this.text = formatter.apply(value);
    }

    @Override
    public String getError() {
        T parsed;
        try {
            parsed = parser.apply(text);
        } catch (RuntimeException e) {
            return "Invalid: " + text;
        }
        if (min != null && parsed.compareTo(min) < 0) {
            return "Too small (min " + formatter.apply(min) + ")";
        }
        if (max != null && parsed.compareTo(max) > 0) {
            return "Too large (max " + formatter.apply(max) + ")";
        }
        return null;
    }

    @Override
    public AbstractWidget createWidget(Screen screen, int x, int y, int width) {
        EditBox box = new EditBox(Minecraft.getInstance().font, x, y, colour ? width - 22 : width, 20, getFieldName()) {
            @Override
            public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
                super.extractRenderState(graphics, mouseX, mouseY, delta);
                if (colour && getError() == null) {
                    graphics.fill(x + width + 4, y, x + width + 22, y + 20, 0xFF000000 | (Integer) value);
                }
            }
        };
        box.setMaxLength(64);
        box.setValue(text);
        box.setResponder(typed -> {
            text = typed;
            if (getError() == null) {
                value = parser.apply(typed);
            }
        });
        return box;
    }
}
