// Stand-in for Cloth Config (not on Maven Central): one of a list of values; a click picks the next.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Arrays;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectionListEntry<T> extends AbstractConfigListEntry<T> {
    private final List<T> values;

    public SelectionListEntry(Component fieldName, T[] values, T value) {
        super(fieldName, value);
        this.values = Arrays.asList(values);
    }

    @Override
    public AbstractWidget createWidget(Screen screen, int x, int y, int width) {
        return Button.builder(Component.literal(String.valueOf(value)), button -> {
            value = values.get((values.indexOf(value) + 1) % values.size());
            button.setMessage(Component.literal(String.valueOf(value)));
        }).bounds(x, y, width, 20).build();
    }
}
