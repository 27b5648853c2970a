// Stand-in for Cloth Config (not on Maven Central): the builder of one entry: limits, save consumer (tooltips are
// not shown: this screen has no mouse hover).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class FieldBuilder<T, E extends AbstractConfigListEntry<T>> {
    private final Function<FieldBuilder<T, E>, E> factory;
    private Consumer<T> saveConsumer;
    public T min;
    public T max;

    public FieldBuilder(Function<FieldBuilder<T, E>, E> factory) {
        this.factory = factory;
    }

    public FieldBuilder<T, E> setTooltip(Component tooltip) {
        return this;
    }

    public FieldBuilder<T, E> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T, E> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T, E> setMax(T max) {
        this.max = max;
        return this;
    }

    public E build() {
        E entry = factory.apply(this);
        entry.setSaveConsumer(saveConsumer);
        return entry;
    }
}
