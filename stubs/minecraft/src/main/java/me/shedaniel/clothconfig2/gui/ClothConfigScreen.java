// Stand-in for Cloth Config (not on Maven Central): the settings screen: a tab a category, the
// chosen category's rows (label left, widget right; the wheel scrolls them), and Cancel / Save Changes at the bottom.
// Save hands every row's value to its save consumer, then runs the saving runnable; Cancel changes nothing.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private static final int ROW_HEIGHT = 24;
    private static final int TOP = 40;
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private int selected;
    private int scroll;
    private Button saveButton;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void init() {
        int tabWidth = Math.max(40, (width - 20) / Math.max(1, categories.size()));
        for (int i = 0; i < categories.size(); i++) {
            int index = i;
            Button tab = addRenderableWidget(Button.builder(categories.get(i).getName(), button -> {
                selected = index;
                scroll = 0;
                init(minecraft, width, height);
            }).bounds(10 + i * tabWidth, 16, tabWidth - 2, 20).build());
            tab.active = i != selected;
        }
        List<AbstractConfigListEntry<?>> entries = categories.get(selected).getEntries();
        for (int i = scroll; i < entries.size() && rowY(i) + ROW_HEIGHT <= height - 30; i++) {
            AbstractWidget widget = entries.get(i).createWidget(this, width / 2 + 10, rowY(i), Math.min(180, width / 2 - 20));
            if (widget != null) {
                addRenderableWidget(widget);
            }
        }
        addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> onClose())
                .bounds(width / 2 - 154, height - 26, 150, 20).build());
        saveButton = addRenderableWidget(Button.builder(Component.literal("Save Changes"), button -> saveAll())
                .bounds(width / 2 + 4, height - 26, 150, 20).build());
    }

    private int rowY(int index) {
        return TOP + (index - scroll) * ROW_HEIGHT;
    }

    private void saveAll() {
        if (firstError() != null) {
            minecraft.print("cannot save: " + firstError());
            return;
        }
        for (ConfigCategory category : categories) {
            category.getEntries().forEach(AbstractConfigListEntry::save);
        }
        savingRunnable.run();
        minecraft.print("settings saved");
        onClose();
    }

    @Override
    public void onClose() {
        // Cancel leaves at once; Cloth Config first asks for confirmation when entries were
        // edited.
        minecraft.setScreenAndShow(parent);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int rows = categories.get(selected).getEntries().size();
        scroll = Math.max(0, Math.min(rows - 1, scroll - (int) Math.signum(verticalAmount) * Math.max(1, (int) Math.abs(verticalAmount))));
        init(minecraft, width, height);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(0, 0, width, height, 0xC0101010);
        graphics.centeredText(font, title, width / 2, 4, 0xFFFFFFFF);
        List<AbstractConfigListEntry<?>> entries = categories.get(selected).getEntries();
        for (int i = scroll; i < entries.size() && rowY(i) + ROW_HEIGHT <= height - 30; i++) {
            graphics.text(font, entries.get(i).getFieldName(), 20, rowY(i) + 6, 0xFFFFFFFF);
        }
        String error = firstError();
        if (error != null) {
            graphics.text(font, error, 20, height - 38, 0xFFFF5555, true);
        }
        saveButton.active = error == null;
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    /** The first row whose value cannot be saved, with why, or null. */
    private String firstError() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                if (entry.getError() != null) {
                    return entry.getFieldName().getString() + ": " + entry.getError();
                }
            }
        }
        return null;
    }
}
