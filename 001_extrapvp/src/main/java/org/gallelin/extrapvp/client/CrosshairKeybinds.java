/*
 * Creates and registers the single key mapping that opens the crosshair menu, bound to right shift
 * under the category extrapvp:general. It is kept in a public static field that ClientTickHandler
 * polls each tick, and the field stays null until register runs.
 */
package org.gallelin.extrapvp.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Registers custom keybinds for the crosshair system
 */
public class CrosshairKeybinds {

    public static KeyMapping openCrosshairMenu;

    public static void register() {
        // Crosshair Menu Keybind (default: Right Shift)
        openCrosshairMenu = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.extrapvp.open_crosshair_menu",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_RSHIFT,
                KeyMapping.Category.register(Identifier.fromNamespaceAndPath("extrapvp", "general"))
        ));
    }
}
