// Stand-in for Cloth Config (not on Maven Central): a row of text only.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TextListEntry extends AbstractConfigListEntry<Void> {
    public TextListEntry(Component text) {
        super(text, null);
    }

    @Override
    public AbstractWidget createWidget(Screen screen, int x, int y, int width) {
        return null;
    }
}
