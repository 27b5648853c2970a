// Stand-in for Cloth Config (not on Maven Central): collects a settings screen's categories and
// builds the screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final List<ConfigCategory> categories = new ArrayList<>();
    private Screen parent;
    private Component title = Component.literal("Config");
    private Runnable savingRunnable = () -> {
    };

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        for (ConfigCategory category : categories) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        ConfigCategory category = new ConfigCategory(name);
        categories.add(category);
        return category;
    }

    /**
     * Cloth Config's builder throws when no category was added; this stub builds a screen with an
     * empty category list.
     */
    public Screen build() {
        return new ClothConfigScreen(parent, title, categories, savingRunnable);
    }
}
