// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the GUI: the HUD and the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud;
    Screen screen;

    public Gui(Hud hud) {
        this.hud = hud;
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
