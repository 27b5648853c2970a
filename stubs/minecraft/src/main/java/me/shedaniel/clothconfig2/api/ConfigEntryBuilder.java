// Stand-in for Cloth Config (not on Maven Central): starts the builders of a settings screen's rows.
package me.shedaniel.clothconfig2.api;

import java.util.Locale;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;
import me.shedaniel.clothconfig2.gui.entries.SelectionListEntry;
import me.shedaniel.clothconfig2.gui.entries.TextFieldListEntry;
import me.shedaniel.clothconfig2.gui.entries.TextListEntry;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public FieldBuilder<Void, TextListEntry> startTextDescription(Component text) {
        return new FieldBuilder<>(builder -> new TextListEntry(text));
    }

    public FieldBuilder<Boolean, BooleanListEntry> startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder<>(builder -> new BooleanListEntry(name, value));
    }

    public FieldBuilder<Integer, IntegerSliderEntry> startIntSlider(Component name, int value, int min, int max) {
        return new FieldBuilder<>(builder -> new IntegerSliderEntry(name, value, min, max));
    }

    public FieldBuilder<Integer, TextFieldListEntry<Integer>> startIntField(Component name, int value) {
        return new FieldBuilder<>(b -> new TextFieldListEntry<>(name, value, text -> Integer.valueOf(text.trim()), String::valueOf, b.min, b.max, false));
    }

    public FieldBuilder<Float, TextFieldListEntry<Float>> startFloatField(Component name, float value) {
        return new FieldBuilder<>(b -> new TextFieldListEntry<>(name, value, text -> Float.valueOf(text.trim()), String::valueOf, b.min, b.max, false));
    }

    public FieldBuilder<Double, TextFieldListEntry<Double>> startDoubleField(Component name, double value) {
        return new FieldBuilder<>(b -> new TextFieldListEntry<>(name, value, text -> Double.valueOf(text.trim()), String::valueOf, b.min, b.max, false));
    }

    public FieldBuilder<String, TextFieldListEntry<String>> startStrField(Component name, String value) {
        return new FieldBuilder<>(b -> new TextFieldListEntry<>(name, value, text -> text, text -> text, null, null, false));
    }

    public FieldBuilder<Integer, TextFieldListEntry<Integer>> startColorField(Component name, int value) {
        // The alpha byte is always dropped; Cloth Config's colour builder can keep alpha through
        // its alpha mode.
        return new FieldBuilder<>(b -> new TextFieldListEntry<>(name, value & 0xFFFFFF,
                text -> Integer.parseInt(text.trim().replaceFirst("^#", ""), 16) & 0xFFFFFF,
                color -> String.format(Locale.ROOT, "#%06X", color), null, null, true));
    }

    public <T> FieldBuilder<T, SelectionListEntry<T>> startSelector(Component name, T[] values, T value) {
        return new FieldBuilder<>(builder -> new SelectionListEntry<>(name, values, value));
    }
}
