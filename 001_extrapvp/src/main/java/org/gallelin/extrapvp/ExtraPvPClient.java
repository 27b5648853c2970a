/*
 * Client-side setup and per-tick input handling for the mod. onInitializeClient first checks
 * dependencies and loads the config. It then registers the overlays, renderers and fight-cam
 * pieces, and six key mappings. A single end-of-tick callback forwards each client tick to the
 * tracker, alert, shield and outline managers. It also detects the start of a local attack and
 * drains queued presses of the six keys. Only the key mappings and the previous attack-key state
 * are kept here, in static fields shared between setup, the tick callback and the two public
 * getters.
 */
package org.gallelin.extrapvp;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.PauseScreen;

import org.gallelin.extrapvp.client.ClientTickHandler;
import org.gallelin.extrapvp.client.CrosshairKeybinds;
import org.gallelin.extrapvp.client.ElytraIndicatorOverlay;
import org.gallelin.extrapvp.client.ExtrapvpModMenu;
import org.gallelin.extrapvp.client.GappleReminderOverlay;
import org.gallelin.extrapvp.client.MissingDependencyChecker;
import org.gallelin.extrapvp.client.ProjectileTrackerOverlay;
import org.gallelin.extrapvp.client.SaturationSyncCompat;
import org.gallelin.extrapvp.client.ShieldRaiseDelayManager;
import org.gallelin.extrapvp.client.alerts.CombatAlertManager;
import org.gallelin.extrapvp.client.alerts.JumpResetManager;
import org.gallelin.extrapvp.client.fightcam.FightCamCommands;
import org.gallelin.extrapvp.client.fightcam.FightCamController;
import org.gallelin.extrapvp.client.render.HitboxWorldRenderer;
import org.gallelin.extrapvp.client.render.PlayerGlowOutlineController;
import org.gallelin.extrapvp.client.visualratio.VisualRatioController;
import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.ExtrapvpConfig;
import org.gallelin.extrapvp.hud.ElytraPitchHud;

/**
 * The key fields stay null until onInitializeClient registers them, so the tick callback and
 * getters rely on that having run.
 */
public class ExtraPvPClient implements ClientModInitializer {
    private static KeyMapping toggleTrackerCountModeKey;
    private static KeyMapping toggleTrackerStatModeKey;
    private static KeyMapping openPauseMenuKey;
    private static KeyMapping toggleFightCamKey;
    private static KeyMapping increaseVisualRatioKey;
    private static KeyMapping decreaseVisualRatioKey;
    /**
     * Attack-key state from the previous tick, used to detect the tick on which the attack key
     * goes down.
     */
    private static boolean attackKeyWasDown;

    @Override
    public void onInitializeClient() {
        MissingDependencyChecker.checkRequiredDependencies();
        ElytraPitchHud.register();
        // Must run before the two preload calls below, since they read sound file settings from
        // the loaded config.
        ExtrapvpConfig.load();
        ClientTickHandler.register();
        CrosshairManager.init();
        CrosshairKeybinds.register();
        CombatAlertManager.preloadAlertSound(ExtrapvpConfig.alertsSoundFile);
        CombatAlertManager.preloadRangePingSound(ExtrapvpConfig.rangePingSoundFile);
        ElytraIndicatorOverlay.register();
        GappleReminderOverlay.register();
        ProjectileTrackerOverlay.register();
        SaturationSyncCompat.register();
        HitboxWorldRenderer.register();
        FightCamController.register();
        FightCamCommands.register();

        // Tracker usage rates are wiped on every disconnect, so figures from one connection do not
        // carry into the next.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ProjectileTrackerOverlay.clearUsageRates());

        // Five of the six mappings start unbound (UNKNOWN), so they do nothing until the player
        // assigns a key in the controls menu.
        toggleTrackerCountModeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.extrapvp.toggle_tracker_count_mode",
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                KeyMapping.Category.MISC
        ));
        toggleTrackerStatModeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.extrapvp.toggle_tracker_stat_mode",
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                KeyMapping.Category.MISC
        ));
        // The only mapping with a default key, Escape.
        openPauseMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.extrapvp.open_pause_menu",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_ESCAPE,
                KeyMapping.Category.MISC
        ));
        toggleFightCamKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.extrapvp.toggle_fight_cam",
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                KeyMapping.Category.MISC
        ));
        increaseVisualRatioKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.extrapvp.visual_ratio_increase",
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                KeyMapping.Category.MISC
        ));
        decreaseVisualRatioKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.extrapvp.visual_ratio_decrease",
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ExtrapvpModMenu.tickConfigScreen(client.gui.screen());
            SaturationSyncCompat.tick(client);
            ProjectileTrackerOverlay.tick(client);
            CombatAlertManager.tick(client);
            JumpResetManager.tick(client);
            ShieldRaiseDelayManager.tick(client);
            PlayerGlowOutlineController.updateOutlineThickness(client);
            // Each link is null-checked, so a tick before options exist counts as "not pressed".
            boolean attackDown = client.options != null
                    && client.options.keyAttack != null
                    && client.options.keyAttack.isDown();
            // Fires only on the rising edge: holding attack for 5 ticks calls onLocalAttack once,
            // on the first tick, and only if an entity is under the crosshair and no screen is
            // open.
            if (attackDown
                    && !attackKeyWasDown
                    && client.player != null
                    && client.crosshairPickEntity != null
                    && client.gui.screen() == null) {
                CombatAlertManager.onLocalAttack(
                        client.player,
                        client.crosshairPickEntity,
                        client.player.getMainHandItem()
                );
            }
            // Updated every tick even when the call above is skipped. So a press started while a
            // screen was open does not fire once the screen closes and the key is still held.
            attackKeyWasDown = attackDown;
            // consumeClick is drained in a loop, so two presses queued in one tick toggle twice
            // and end back at the starting mode.
            while (toggleTrackerCountModeKey.consumeClick()) {
                ProjectileTrackerOverlay.toggleCountMode(client);
            }
            while (toggleTrackerStatModeKey.consumeClick()) {
                ProjectileTrackerOverlay.toggleStatMode(client);
            }
            // Presses while a screen is already open or outside a world are still consumed, just
            // ignored.
            while (openPauseMenuKey.consumeClick()) {
                if (client.player != null && client.level != null && client.gui.screen() == null) {
                    client.setScreenAndShow(new PauseScreen(true));
                }
            }
            while (toggleFightCamKey.consumeClick()) {
                if (client.player != null && client.level != null) {
                    FightCamController.toggle();
                    // Saves right after each toggle so the fight-cam state survives a restart.
                    ExtrapvpConfig.save();
                }
            }
            while (increaseVisualRatioKey.consumeClick()) {
                VisualRatioController.increaseRatio();
            }
            while (decreaseVisualRatioKey.consumeClick()) {
                VisualRatioController.decreaseRatio();
            }

        });
    }

    /**
     * True only once the mapping exists and is bound to something other than Escape. The default
     * Escape binding gives false, a rebind to P gives true, and a call before initialization gives
     * false.
     */
    public static boolean suppressVanillaEscPauseAction() {
        return openPauseMenuKey != null && !"key.keyboard.escape".equals(openPauseMenuKey.saveString());
    }

    /**
     * Returns null if called before onInitializeClient.
     */
    public static KeyMapping getOpenPauseMenuKey() {
        return openPauseMenuKey;
    }
}
