// Stand-in for Cloth Config (not on Maven Central): a Yes / No toggle.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    public BooleanListEntry(Component fieldName, boolean value) {
        super(fieldName, value);
    }

    @Override
    public AbstractWidget createWidget(Screen screen, int x, int y, int width) {
        // Only the toggle is built; Cloth Config rows also carry a reset-to-default button.
        return Button.builder(label(), button -> {
            value = !value;
            button.setMessage(label());
        }).bounds(x, y, width, 20).build();
    }

    private Component label() {
        return Component.literal(value ? "\u00a7aYes" : "\u00a7cNo");
    }
}
