/*
 * Bundles what an editor needs to place one notification: its label, suppliers for the current x
 * and y, a consumer that receives a new x and y, and suppliers for the preview text and color. It
 * stores functions rather than values, so callers invoke them to read values at the time of use.
 */
package org.gallelin.extrapvp.client.gui;

import java.util.function.BiConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public final class NotificationPositionEntry {
    private final Component fieldName;
    private final IntSupplier xGetter;
    private final IntSupplier yGetter;
    private final BiConsumer<Integer, Integer> saveConsumer;
    private final Supplier<String> previewText;
    private final Supplier<Integer> previewColor;

    public NotificationPositionEntry(
            Component fieldName,
            IntSupplier xGetter,
            IntSupplier yGetter,
            BiConsumer<Integer, Integer> saveConsumer,
            Supplier<String> previewText,
            Supplier<Integer> previewColor
    ) {
        this.fieldName = fieldName;
        this.xGetter = xGetter;
        this.yGetter = yGetter;
        this.saveConsumer = saveConsumer;
        this.previewText = previewText;
        this.previewColor = previewColor;
    }

    /**
     * Each accessor returns the stored object itself, exactly as passed to the constructor.
     */
    public Component fieldName() {
        return this.fieldName;
    }

    public IntSupplier xGetter() {
        return this.xGetter;
    }

    public IntSupplier yGetter() {
        return this.yGetter;
    }

    public BiConsumer<Integer, Integer> saveConsumer() {
        return this.saveConsumer;
    }

    public Supplier<String> previewText() {
        return this.previewText;
    }

    public Supplier<Integer> previewColor() {
        return this.previewColor;
    }
}
