/*
 * Full-screen warning that lists missing dependency names on a dark panel, with Continue and Back
 * buttons. Both buttons mark the popup dismissed in MissingDependencyChecker. Continue then shows
 * configScreen and Back returns to parent. Text is wrapped to the panel width, and the buttons are
 * drawn last so they appear on top.
 */
package org.gallelin.extrapvp.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class MissingDependencyPopupScreen extends Screen {
    private final Screen parent;
    private final Screen configScreen;
    private final List<String> missingDependencies;

    public MissingDependencyPopupScreen(Screen parent, Screen configScreen, List<String> missingDependencies) {
        super(Component.literal("ExtraPvP Dependencies"));
        this.parent = parent;
        this.configScreen = configScreen;
        // Copied so that later changes to the caller's list do not change what is shown.
        this.missingDependencies = List.copyOf(missingDependencies);
    }

    @Override
    protected void init() {
        int buttonWidth = 96;
        int gap = 8;
        // Buttons sit side by side, 8 pixels apart around the centre. On a 480 by 270 screen,
        // Continue spans x 140 to 236, Back spans 244 to 340, and both sit at y 201, inside the
        // panel.
        int y = this.height / 2 + 66;

        this.addRenderableWidget(Button.builder(Component.literal("Continue"), button -> dismiss())
                .bounds(this.width / 2 - buttonWidth - gap / 2, y, buttonWidth, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.literal("Back"), button -> this.onClose())
                .bounds(this.width / 2 + gap / 2, y, buttonWidth, 20)
                .build());
    }

    private void dismiss() {
        MissingDependencyChecker.dismissPopup();
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(this.configScreen);
        }
    }

    /**
     * The Back button calls this; it also dismisses the popup, so it will not be offered again
     * until the next check.
     */
    @Override
    public void onClose() {
        MissingDependencyChecker.dismissPopup();
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(this.parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fill(0, 0, this.width, this.height, 0xB0000000);

        // The panel is at most 360 wide with a 16-pixel margin. Its top is kept at least 24 from
        // the screen edge and it is up to 186 tall, so a 270-tall screen gives a top of 43 and a
        // bottom of 229.
        int panelWidth = Math.min(360, this.width - 32);
        int panelLeft = (this.width - panelWidth) / 2;
        int panelTop = Math.max(24, this.height / 2 - 92);
        int panelBottom = Math.min(this.height - 24, panelTop + 186);

        context.fill(panelLeft, panelTop, panelLeft + panelWidth, panelBottom, 0xE0101010);
        context.centeredText(this.font, Component.literal("ExtraPvP dependency warning"), this.width / 2, panelTop + 14, 0xFFFF5555);

        int textX = panelLeft + 18;
        int y = panelTop + 38;
        int textWidth = panelWidth - 36;
        y = drawWrapped(context, Component.literal("The mod may not work properly, it requires these mods:"), textX, y, textWidth, 0xFFFFFFFF);
        y += 6;

        for (String dependency : this.missingDependencies) {
            y = drawWrapped(context, Component.literal("- " + dependency), textX + 8, y, textWidth - 8, 0xFFFFDD55);
        }

        // Called after the panel and text so the buttons paint over them.
        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    /**
     * Splits the text to the given width and draws each line lineHeight + 2 apart. It returns the
     * y just below the last line so the next block follows on.
     */
    private int drawWrapped(GuiGraphicsExtractor context, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : this.font.split(text, width)) {
            context.text(this.font, line, x, y, color);
            y += this.font.lineHeight + 2;
        }
        return y;
    }
}
