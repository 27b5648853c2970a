package org.gallelin.extrapvp;

import net.fabricmc.api.ClientModInitializer;

import org.gallelin.extrapvp.client.ClientTickHandler;
import org.gallelin.extrapvp.client.CrosshairKeybinds;
import org.gallelin.extrapvp.client.ElytraIndicatorOverlay;
import org.gallelin.extrapvp.client.GappleReminderOverlay;
import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.hud.ElytraPitchHud;

/**
 * Client-side initialization for Extrapvp mod
 */
public class ExtraPvPClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ElytraPitchHud.register();

        // Initialize config system
        ExtrapvpConfig.load();

        // Register client tick handler (for keybinds)
        ClientTickHandler.register();

        // Initialize crosshair manager and keybinds
        CrosshairManager.init();
        CrosshairKeybinds.register();

        // Register overlays
        ElytraIndicatorOverlay.register();
        // Registered after the elytra overlay, so its HUD callback runs later each frame and its
        // warning text is drawn over the elytra icon.
        GappleReminderOverlay.register();
    }
}
