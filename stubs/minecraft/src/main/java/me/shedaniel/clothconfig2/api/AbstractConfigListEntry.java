// Stand-in for Cloth Config (not on Maven Central): one row of a settings screen: a label, a
// pending value the row's widget changes, and the consumer that gets the value on save.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;
    protected T value;
    private Consumer<T> saveConsumer;

    protected AbstractConfigListEntry(Component fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /** Why the pending value cannot be saved, or null. */
    public String getError() {
        return null;
    }

    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }

    /** The widget that edits this row, placed at x, y; null for a row of text only. */
    public abstract AbstractWidget createWidget(Screen screen, int x, int y, int width);
}
