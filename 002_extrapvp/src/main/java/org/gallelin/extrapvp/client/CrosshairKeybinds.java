package org.gallelin.extrapvp.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Registers custom keybinds for the crosshair system
 */
public class CrosshairKeybinds {

    public static class_304 openCrosshairMenu;

    public static void register() {
        // Crosshair Menu Keybind (default: Right Shift = 344)
        openCrosshairMenu = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.extrapvp.open_crosshair_menu",
                class_3675.class_307.field_1668,
                344, // GLFW.GLFW_KEY_RIGHT_SHIFT
                "category.extrapvp.general"
        ));
    }
}
