/*
 * Registers a HUD element with Fabric's HudElementRegistry under the extrapvp namespace, appended
 * last in the element order.
 */
package org.gallelin.extrapvp.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

public final class HudCompat {
    private HudCompat() {
    }

    public static void register(String path, HudElement element) {
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("extrapvp", path), element);
    }
}
