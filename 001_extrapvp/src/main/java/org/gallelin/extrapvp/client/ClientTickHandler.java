/*
 * Registers an end-of-tick callback that opens CrosshairManagerScreen whenever the key mapping
 * held in CrosshairKeybinds.openCrosshairMenu has a pending click. The callback logs a message on
 * its first tick only. While that field is still null it logs an error and skips the tick, so the
 * screen can only open once CrosshairKeybinds.register has stored the mapping.
 */
package org.gallelin.extrapvp.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

import org.gallelin.extrapvp.client.gui.CrosshairManagerScreen;

/**
 * Handles client-side tick events (keybinds, etc.)
 */
public class ClientTickHandler {

    /**
     * Set on the first tick and never reset, so the "is ticking" message prints once per run.
     */
    private static boolean hasLoggedOnce = false;

    public static void register() {
        System.out.println("[Extrapvp] Registering ClientTickHandler...");
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!hasLoggedOnce) {
                System.out.println("[Extrapvp] ClientTickHandler is ticking!");
                hasLoggedOnce = true;
            }
            if (CrosshairKeybinds.openCrosshairMenu == null) {
                System.err.println("[Extrapvp] ERROR: openCrosshairMenu keybind is NULL!");
                return;
            }
            // consumeClick takes one queued press per call, so each press opens the screen once.
            if (CrosshairKeybinds.openCrosshairMenu.consumeClick()) {
                System.out.println("[Extrapvp] Keybind pressed! Opening crosshair menu...");
                Minecraft.getInstance().setScreenAndShow(new CrosshairManagerScreen(null));
            }
        });
        System.out.println("[Extrapvp] ClientTickHandler registered successfully!");
    }
}
