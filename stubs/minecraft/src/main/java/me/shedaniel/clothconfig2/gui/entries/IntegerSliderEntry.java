// Stand-in for Cloth Config (not on Maven Central): a whole number on a slider between its limits.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {
    private final int min;
    private final int max;

    public IntegerSliderEntry(Component fieldName, int value, int min, int max) {
        super(fieldName, value);
        this.min = min;
        this.max = max;
    }

    @Override
    public AbstractWidget createWidget(Screen screen, int x, int y, int width) {
        return new AbstractSliderButton(x, y, width, 20, label(), (value - min) / (double) Math.max(1, max - min)) {
            @Override
            protected void updateMessage() {
                setMessage(label());
            }

            @Override
            protected void applyValue() {
                IntegerSliderEntry.this.value = min + (int) Math.round(this.value * (max - min));
            }
        };
    }

    private Component label() {
        return Component.literal("Value: " + value);
    }
}
