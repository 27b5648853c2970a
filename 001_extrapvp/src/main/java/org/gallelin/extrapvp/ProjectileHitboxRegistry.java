/*
 * Records which class_1297 each class_10932 came from, so getOwner can map a single element back
 * to the class_1297 that was passed to registerHitboxes.
 */
package org.gallelin.extrapvp;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_10932;
import net.minecraft.class_10933;
import net.minecraft.class_1297;

public final class ProjectileHitboxRegistry {
    /**
     * Keys are held weakly, so an entry can be dropped once its class_10932 is unreachable; the
     * synchronized wrapper serializes each put and get.
     */
    private static final Map<class_10932, class_1297> HITBOX_OWNERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private ProjectileHitboxRegistry() {
    }

    public static void registerHitboxes(class_1297 entity, class_10933 hitboxAndView) {
        if (entity == null || hitboxAndView == null) {
            return;
        }

        for (class_10932 hitbox : hitboxAndView.comp_3864()) {
            HITBOX_OWNERS.put(hitbox, entity);
        }
    }

    public static class_1297 getOwner(class_10932 hitbox) {
        return HITBOX_OWNERS.get(hitbox);
    }
}
