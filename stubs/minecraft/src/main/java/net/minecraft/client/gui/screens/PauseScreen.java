// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the pause menu.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Only two of Minecraft's pause menu buttons are built here.
 */
public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.literal(showPauseMenu ? "Game Menu" : "Game Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (showPauseMenu) {
            addRenderableWidget(Button.builder(Component.literal("Back to Game"), button -> onClose())
                    .bounds(width / 2 - 102, height / 4 + 24, 204, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Disconnect"), button -> minecraft.disconnect())
                    .bounds(width / 2 - 102, height / 4 + 120, 204, 20).build());
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.centeredText(font, title, width / 2, 40, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }
}
