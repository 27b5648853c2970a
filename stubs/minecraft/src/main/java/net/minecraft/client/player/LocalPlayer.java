// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the player the user controls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(String name) {
        super(name);
    }

    public void sendOverlayMessage(Component message) {
        Minecraft.getInstance().gui.hud.setOverlayMessage(message.getString());
        Minecraft.getInstance().print("overlay \"" + message.getString() + "\"" + message.getStyle());
    }
}
