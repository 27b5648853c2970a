/*
 * Draws an elytra icon under the crosshair while the player wears an elytra, either always or only
 * while gliding, with an optional durability bar beneath it. When CombatAlertManager reports a
 * shield indicator state, the elytra and shield are placed together in one of four arrangements
 * chosen by config. buildLayout is the single place that computes every position. onHudRender
 * draws from its result, and the two public helpers rerun it so other code can ask whether the
 * combined layout is active and where its bottom edge sits. Everything moves down when the attack
 * indicator is judged to be showing under the crosshair.
 */
package org.gallelin.extrapvp.client;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.gallelin.extrapvp.client.alerts.CombatAlertManager;
import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Renders an elytra icon below the crosshair, optionally combined with the
 * shield indicator, plus an optional durability bar.
 */
public class ElytraIndicatorOverlay {
    /**
     * Sprite sheet holding the elytra icon; renderElytraIcon samples it as a 260 by 256 texture.
     */
    private static final Identifier MOD_ICONS = Identifier.fromNamespaceAndPath("extrapvp",
            "textures/gui/modicons.png");

    // Bar constants
    private static final int BAR_WIDTH = 20;
    private static final int BAR_HEIGHT = 3;
    private static final int ELYTRA_SOURCE_WIDTH = 14;
    private static final int ELYTRA_SOURCE_HEIGHT = 11;
    private static final int ELYTRA_ICON_WIDTH = 14;
    private static final int ELYTRA_ICON_HEIGHT = 11;
    /**
     * Taken from CombatAlertManager so the combined layouts space around the same sprite it draws;
     * read once, when this class loads.
     */
    private static final int SHIELD_WIDTH = CombatAlertManager.getShieldSpriteWidth();
    private static final int SHIELD_HEIGHT = CombatAlertManager.getShieldSpriteHeight();

    // Gaps
    private static final int ICON_BAR_GAP = 3;
    private static final int VERTICAL_COMBINED_GAP = 1;
    private static final int HORIZONTAL_COMBINED_GAP = 2;

    // Shield centering nudge for horizontal combined layout
    private static final int HORIZONTAL_SHIELD_SHIFT = 1;

    // Vertical offsets below the crosshair and for the vanilla attack indicator
    private static final int CROSSHAIR_BASE_OFFSET_Y = 9;
    private static final int ATTACK_INDICATOR_EXTRA_OFFSET_Y = 4;

    public static void register() {
        HudCompat.register("elytra_indicator", ElytraIndicatorOverlay::onHudRender);
    }

    /**
     * Repeats the checks in shouldRenderElytra because it also needs the chest stack for the
     * durability bar. It draws elytra, then shield, then bar, so a later draw paints over an
     * earlier one where they overlap.
     */
    private static void onHudRender(GuiGraphicsExtractor ctx, DeltaTracker tickDelta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null) {
            return;
        }

        // Check if elytra indicator is enabled
        if (!ExtrapvpConfig.elytraIndicatorEnabled) {
            return;
        }

        // Check if player has elytra equipped
        ItemStack chestItem = mc.player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chestItem.is(Items.ELYTRA)) {
            return;
        }

        // Check display mode
        if ("GLIDING_ONLY".equalsIgnoreCase(ExtrapvpConfig.elytraIndicatorDisplayMode)) {
            if (!mc.player.isFallFlying()) {
                return;
            }
        }

        LayoutMetrics layout = buildLayout(mc, tickDelta.getGameTimeDeltaPartialTick(true), ctx.guiWidth(),
                ctx.guiHeight());
        // A null layout means the elytra should not show, which the checks above have mostly ruled
        // out already.
        if (layout == null) {
            return;
        }

        renderElytraIcon(ctx, layout.elytraX(), layout.elytraY(), layout.elytraColor());
        // A shield state is present only when CombatAlertManager supplies one, and in that case
        // the combined positions from buildLayout apply.
        if (layout.shieldState() != null) {
            CombatAlertManager.drawShieldIcon(ctx, layout.shieldCenterX(), layout.shieldCenterY(), 8,
                    layout.shieldState().color(), layout.shieldState().alpha(), layout.shieldState().splitOffset(), false);
        }
        if (ExtrapvpConfig.elytraDurabilityBarEnabled) {
            renderDurabilityBar(ctx, chestItem, layout.barX(), layout.barY());
        }
    }

    /**
     * Uses the window's scaled size because there is no graphics context here. It is true only
     * when the elytra would show and a shield state exists, so both icons share one layout.
     */
    public static boolean shouldRenderCombinedShieldLayout(Minecraft mc, float tickDelta) {
        LayoutMetrics layout = buildLayout(mc, tickDelta, mc.getWindow().getGuiScaledWidth(),
                mc.getWindow().getGuiScaledHeight());
        return layout != null && layout.shieldState() != null;
    }

    /**
     * Returns the lowest y the indicator occupies, counting the bar when it is enabled, or null
     * when nothing is drawn, so callers can place content below it. Partial tick 0 is passed to
     * the shield state lookup.
     */
    public static Integer getCombinedLayoutBottom(GuiGraphicsExtractor ctx) {
        Minecraft mc = Minecraft.getInstance();
        LayoutMetrics layout = buildLayout(mc, 0, ctx.guiWidth(), ctx.guiHeight());
        return layout == null ? null : layout.bottom();
    }

    private static void renderElytraIcon(GuiGraphicsExtractor ctx, int iconX, int iconY, int color) {
        // Copies the 14 by 11 region at u 10, v 0 of the sheet at its native size.
        ctx.blit(RenderPipelines.GUI_TEXTURED, MOD_ICONS, iconX, iconY, 10, 0,
            ELYTRA_ICON_WIDTH, ELYTRA_ICON_HEIGHT, 260, 256);
        // Pure white means untinted. Any other colour lays a translucent fill of that colour over
        // the icon box, for example 0xFF0000 becomes 0x66FF0000.
        if ((color & 0x00FFFFFF) != 0x00FFFFFF) {
            ctx.fill(iconX, iconY, iconX + ELYTRA_ICON_WIDTH, iconY + ELYTRA_ICON_HEIGHT, 0x66000000 | (color & 0x00FFFFFF));
        }
    }

    private static void renderDurabilityBar(GuiGraphicsExtractor ctx, ItemStack elytra, int barX, int barY) {
        int maxDamage = elytra.getMaxDamage();
        int currentDamage = elytra.getDamageValue();
        // Example: max damage 400 and damage 100 give a fraction of 0.75.
        float durabilityPercent = 1.0f - ((float) currentDamage / maxDamage);

        // Fades from green at full durability to red at none. At 0.75, red is (int)63.75 = 63 and
        // green is (int)191.25 = 191, with blue left at 0 and alpha opaque.
        int red = (int) (255 * (1.0f - durabilityPercent));
        int green = (int) (255 * durabilityPercent);
        int barColor = (0xFF << 24) | (red << 16) | (green << 8);

        // Background
        ctx.fill(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0xAA000000);
        // Filled portion
        int filledWidth = (int) (BAR_WIDTH * durabilityPercent);
        ctx.fill(barX, barY, barX + filledWidth, barY + BAR_HEIGHT, barColor);
    }

    /**
     * Returns null when the elytra should not show. Otherwise it starts from a single centred
     * elytra icon and replaces the positions when a shield state exists. It also works out the bar
     * and the overall bottom edge from whichever content bottom results.
     */
    private static LayoutMetrics buildLayout(Minecraft mc, float tickDelta, int screenW, int screenH) {
        if (!shouldRenderElytra(mc)) {
            return null;
        }

        int centerX = screenW / 2;
        int centerY = screenH / 2;

        // Keep elytra-only position anchored to crosshair.
        int anchorY = centerY + CROSSHAIR_BASE_OFFSET_Y + ExtrapvpConfig.elytraIndicatorYOffset;
        if (isCrosshairAttackIndicatorVisible(mc)) {
            anchorY += ATTACK_INDICATOR_EXTRA_OFFSET_Y;
        }

        CombatAlertManager.ShieldIndicatorState shieldState = CombatAlertManager.getShieldIndicatorState(mc, tickDelta);

        // Single-icon defaults: the elytra is centred horizontally at the anchor, so a 480-wide
        // GUI puts it at x 233.
        int elytraX = centerX - (ELYTRA_ICON_WIDTH / 2);
        int elytraY = anchorY;
        int shieldCenterX = centerX;
        int shieldCenterY = anchorY + (SHIELD_HEIGHT / 2);
        int contentBottom = anchorY + ELYTRA_ICON_HEIGHT;
        // Alpha is dropped here; only the RGB part reaches renderElytraIcon.
        int elytraColor = ExtrapvpConfig.elytraIndicatorColor & 0x00FFFFFF;

        if (shieldState != null) {
            // A null setting falls back to ELYTRA_ABOVE. The value is upper-cased so case does not
            // matter, and any value not matched below uses the default branch.
            String layout = ExtrapvpConfig.elytraShieldCombinedLayout == null
                    ? "ELYTRA_ABOVE"
                    : ExtrapvpConfig.elytraShieldCombinedLayout.toUpperCase();

            switch (layout) {
                case "ELYTRA_RIGHT" -> {
                    int totalWidth = SHIELD_WIDTH + HORIZONTAL_COMBINED_GAP + ELYTRA_ICON_WIDTH;
                    // Shield on the left, elytra on the right, as one row centred on the crosshair
                    // and nudged one pixel right.
                    int left = centerX - (totalWidth / 2) + HORIZONTAL_SHIELD_SHIFT;
                    int contentHeight = Math.max(SHIELD_HEIGHT, ELYTRA_ICON_HEIGHT);
                    // When the shield is taller or equal the row starts at the anchor. A shorter
                    // shield moves it up by half the difference, so a 9-tall shield gives (9 - 11)
                    // / 2 = -1 and the row starts one pixel above the anchor.
                    int contentTop = anchorY + ((SHIELD_HEIGHT - contentHeight) / 2);
                    shieldCenterX = left + (SHIELD_WIDTH / 2);
                    shieldCenterY = contentTop + (contentHeight / 2);
                    elytraX = left + SHIELD_WIDTH + HORIZONTAL_COMBINED_GAP;
                    elytraY = contentTop + ((contentHeight - ELYTRA_ICON_HEIGHT) / 2);
                    contentBottom = contentTop + contentHeight;
                }
                // Mirror of ELYTRA_RIGHT: the elytra takes the left slot and the shield centre
                // moves past it and the gap.
                case "ELYTRA_LEFT" -> {
                    int totalWidth = SHIELD_WIDTH + HORIZONTAL_COMBINED_GAP + ELYTRA_ICON_WIDTH;
                    int left = centerX - (totalWidth / 2) + HORIZONTAL_SHIELD_SHIFT;
                    int contentHeight = Math.max(SHIELD_HEIGHT, ELYTRA_ICON_HEIGHT);
                    int contentTop = anchorY + ((SHIELD_HEIGHT - contentHeight) / 2);
                    elytraX = left;
                    elytraY = contentTop + ((contentHeight - ELYTRA_ICON_HEIGHT) / 2);
                    shieldCenterX = left + ELYTRA_ICON_WIDTH + HORIZONTAL_COMBINED_GAP + (SHIELD_WIDTH / 2);
                    shieldCenterY = contentTop + (contentHeight / 2);
                    contentBottom = contentTop + contentHeight;
                }
                // Shield centred at the anchor, elytra one pixel below it, centred within the
                // wider of the two icons.
                case "ELYTRA_BELOW" -> {
                    int iconLeft = centerX - (Math.max(ELYTRA_ICON_WIDTH, SHIELD_WIDTH) / 2);
                    shieldCenterX = centerX;
                    shieldCenterY = anchorY + (SHIELD_HEIGHT / 2);
                    elytraX = iconLeft + ((Math.max(ELYTRA_ICON_WIDTH, SHIELD_WIDTH) - ELYTRA_ICON_WIDTH) / 2);
                    elytraY = anchorY + SHIELD_HEIGHT + VERTICAL_COMBINED_GAP;
                    contentBottom = elytraY + ELYTRA_ICON_HEIGHT;
                }
                // Covers ELYTRA_ABOVE and every unrecognised value: elytra at the anchor, shield
                // centred one pixel below it.
                default -> {
                    int iconLeft = centerX - (Math.max(ELYTRA_ICON_WIDTH, SHIELD_WIDTH) / 2);
                    elytraX = iconLeft + ((Math.max(ELYTRA_ICON_WIDTH, SHIELD_WIDTH) - ELYTRA_ICON_WIDTH) / 2);
                    elytraY = anchorY;
                    shieldCenterX = centerX;
                    shieldCenterY = elytraY + ELYTRA_ICON_HEIGHT + VERTICAL_COMBINED_GAP + (SHIELD_HEIGHT / 2);
                    contentBottom = shieldCenterY + (SHIELD_HEIGHT / 2);
                }
            }
        }

        // The bar sits three pixels under whatever content ended lowest. bottom includes the bar's
        // height only when the bar is enabled.
        int barY = contentBottom + ICON_BAR_GAP;
        int bottom = ExtrapvpConfig.elytraDurabilityBarEnabled ? barY + BAR_HEIGHT : contentBottom;

        return new LayoutMetrics(elytraX, elytraY, elytraColor, centerX - (BAR_WIDTH / 2), barY, bottom, shieldCenterX,
                shieldCenterY, shieldState);
    }

    /**
     * Same gating as onHudRender: enabled, elytra in the chest slot, and in GLIDING_ONLY mode also
     * fall-flying; any other mode shows it whenever the elytra is worn.
     */
    private static boolean shouldRenderElytra(Minecraft mc) {
        if (mc == null || mc.player == null || !ExtrapvpConfig.elytraIndicatorEnabled) {
            return false;
        }

        ItemStack chestItem = mc.player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chestItem.is(Items.ELYTRA)) {
            return false;
        }

        return !"GLIDING_ONLY".equalsIgnoreCase(ExtrapvpConfig.elytraIndicatorDisplayMode) || mc.player.isFallFlying();
    }

    /**
     * Estimates whether an attack indicator is drawn under the crosshair. That needs a visible
     * HUD, first person, a non-spectator player and the CROSSHAIR option. It is then true while
     * the attack is still charging, or when fully charged and aimed at a living, alive entity.
     */
    private static boolean isCrosshairAttackIndicatorVisible(Minecraft mc) {
        if (mc == null || mc.player == null || mc.gui.hud.isHidden() || !mc.options.getCameraType().isFirstPerson()
                || mc.player.isSpectator()) {
            return false;
        }

        if (mc.options.attackIndicator().get() != AttackIndicatorStatus.CROSSHAIR) {
            return false;
        }

        // When this mod's crosshair hides the vanilla one and its own attack indicator is off,
        // nothing is drawn there, so no extra offset is needed.
        if (ExtrapvpConfig.crosshairEnabled && ExtrapvpConfig.crosshairHideVanilla && !ExtrapvpConfig.attackIndicatorEnabled) {
            return false;
        }

        // Clamped to 0..1; any value below 1 means the attack is still recharging.
        float progress = Math.max(0.0f, Math.min(1.0f, mc.player.getAttackStrengthScale(0.0f)));
        if (progress < 1.0f) {
            return true;
        }

        Entity aimedEntity = null;
        // Prefers the current hit result's entity and falls back to crosshairPickEntity when the
        // hit is not an entity.
        if (mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY) {
            aimedEntity = ((EntityHitResult) mc.hitResult).getEntity();
        } else if (mc.crosshairPickEntity != null) {
            aimedEntity = mc.crosshairPickEntity;
        }

        return aimedEntity instanceof LivingEntity livingEntity && livingEntity.isAlive();
    }

    /**
     * Snapshot of every position one frame needs; shieldState is null in the single-icon layout.
     */
    private record LayoutMetrics(int elytraX, int elytraY, int elytraColor, int barX, int barY, int bottom,
            int shieldCenterX, int shieldCenterY, CombatAlertManager.ShieldIndicatorState shieldState) {
    }

}
