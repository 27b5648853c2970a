package org.gallelin.extrapvp.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

import org.gallelin.extrapvp.client.gui.ChromaColorEntry;
import org.gallelin.extrapvp.config.ExtrapvpConfig;

public class ExtrapvpModMenu implements ModMenuApi {
  @Override
  public ConfigScreenFactory<?> getModConfigScreenFactory() {
    return parent -> {
      ConfigBuilder builder = ConfigBuilder.create()
          .setParentScreen(parent)
          .setTitle(class_2561.method_30163("§5§l✦ §d§lExtraPvP §5§lv1.5 ✦"));

      ConfigEntryBuilder entryBuilder = builder.entryBuilder();
      builder.setSavingRunnable(ExtrapvpConfig::save);

      // ========== GENERAL CATEGORY ==========
      ConfigCategory general = builder.getOrCreateCategory(class_2561.method_30163("§6⚙ §e§lGeneral"));

      general.addEntry(entryBuilder.startTextDescription(
          class_2561.method_30163("§7Configure basic PvP enhancements"))
          .build());

      general.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§b━━━ Elytra Indicator ━━━")).build());

      general.addEntry(entryBuilder
          .startBooleanToggle(class_2561.method_30163("§f✈ Enable Elytra Indicator"), ExtrapvpConfig.elytraIndicatorEnabled)
          .setTooltip(class_2561.method_30163("§7Shows when elytra is equipped"))
          .setSaveConsumer(v -> ExtrapvpConfig.elytraIndicatorEnabled = v)
          .build());

      general.addEntry(entryBuilder
          .startIntSlider(class_2561.method_30163("§f↕ Vertical Position"), ExtrapvpConfig.elytraIndicatorYOffset, -100, 100)
          .setTooltip(class_2561.method_30163("§7Adjust the Y position on screen"))
          .setSaveConsumer(v -> ExtrapvpConfig.elytraIndicatorYOffset = v)
          .build());

      general.addEntry(entryBuilder
          .startBooleanToggle(class_2561.method_30163("§f🔧 Show Durability Bar"), ExtrapvpConfig.elytraDurabilityBarEnabled)
          .setTooltip(class_2561.method_30163("§7Display elytra durability"))
          .setSaveConsumer(v -> ExtrapvpConfig.elytraDurabilityBarEnabled = v)
          .build());

      general.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§6━━━ Gapple Reminder ━━━")).build());

      general.addEntry(entryBuilder
          .startBooleanToggle(class_2561.method_30163("§f🍎 Enable Gapple Reminder"), ExtrapvpConfig.gappleReminderEnabled)
          .setTooltip(class_2561.method_30163("§7Reminds you to eat when low HP"))
          .setSaveConsumer(v -> ExtrapvpConfig.gappleReminderEnabled = v)
          .build());

      general.addEntry(entryBuilder
          .startIntSlider(class_2561.method_30163("§f❤ Health Threshold"), ExtrapvpConfig.gappleHealthThreshold, 1, 20)
          .setTooltip(class_2561.method_30163("§7Trigger reminder at this health (hearts)"))
          .setSaveConsumer(v -> ExtrapvpConfig.gappleHealthThreshold = v)
          .build());

      // ========== PROJECTILES CATEGORY ==========
      ConfigCategory projectileCategory = builder
          .getOrCreateCategory(class_2561.method_30163("§d⚡ §5§lProjectiles"));

      projectileCategory.addEntry(entryBuilder.startTextDescription(
          class_2561.method_30163("§7Visualize projectile hitboxes for better aim"))
          .build());

      projectileCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§e━━━ Global Settings ━━━")).build());

      projectileCategory.addEntry(entryBuilder
          .startFloatField(class_2561.method_30163("§f📏 Hitbox Line Thickness"), ExtrapvpConfig.hitboxThickness)
          .setMin(1.0f)
          .setMax(10.0f)
          .setTooltip(class_2561.method_30163("§7Thickness for all projectile hitboxes"))
          .setSaveConsumer(v -> ExtrapvpConfig.hitboxThickness = v)
          .build());

      // ===== PROJECTILE SEPARATOR =====
      projectileCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("\u00a7l\u00a75\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      // ===== ENDER PEARL =====
      projectileCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§d🔮 ENDER PEARL")).build());
      projectileCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("\u00a7l\u00a75\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      projectileCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f⬢ Enable Pearl Hitbox"), ExtrapvpConfig.pearlHitboxEnabled)
              .setTooltip(class_2561.method_30163("§7Show ender pearl collision box"))
              .setSaveConsumer(v -> ExtrapvpConfig.pearlHitboxEnabled = v)
              .build());

      projectileCategory.addEntry(new ChromaColorEntry(
          class_2561.method_30163("§f🎨 Pearl Color"),
          new ChromaColorEntry.ColorValue(
              ExtrapvpConfig.pearlHitboxChroma,
              ExtrapvpConfig.pearlHitboxRainbow,
              ExtrapvpConfig.pearlHitboxColor,
              ExtrapvpConfig.pearlHitboxChromaSpeed,
              ExtrapvpConfig.pearlHitboxRainbowSpeed))
          .setSaveConsumer(value -> {
            ExtrapvpConfig.pearlHitboxChroma = value.isChroma;
            ExtrapvpConfig.pearlHitboxRainbow = value.isRainbow;
            ExtrapvpConfig.pearlHitboxColor = value.color;
            ExtrapvpConfig.pearlHitboxChromaSpeed = value.chromaSpeed;
            ExtrapvpConfig.pearlHitboxRainbowSpeed = value.rainbowSpeed;
          }));

      projectileCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f🌫 Distance Fade"), ExtrapvpConfig.pearlHitboxFadeEnabled)
              .setTooltip(class_2561.method_30163("§7Fade out at distance"))
              .setSaveConsumer(v -> ExtrapvpConfig.pearlHitboxFadeEnabled = v)
              .build());

      projectileCategory
          .addEntry(entryBuilder.startFloatField(class_2561.method_30163("§f📐 Fade Distance"),
              ExtrapvpConfig.pearlHitboxFadeDistance)
              .setMin(0.0f)
              .setMax(100.0f)
              .setTooltip(class_2561.method_30163("§7Distance at which fade begins"))
              .setSaveConsumer(v -> ExtrapvpConfig.pearlHitboxFadeDistance = v)
              .build());

      // ===== WIND CHARGE =====
      projectileCategory.addEntry(entryBuilder.startTextDescription(
          class_2561.method_30163("\u00a7l\u00a7b\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());
      projectileCategory.addEntry(entryBuilder.startTextDescription(
          class_2561.method_30163("§l§b💨 WIND CHARGE")).build());
      projectileCategory.addEntry(entryBuilder.startTextDescription(
          class_2561.method_30163("\u00a7l\u00a7b\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      projectileCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f⬢ Enable Wind Charge Hitbox"),
                  ExtrapvpConfig.windChargeHitboxEnabled)
              .setTooltip(class_2561.method_30163("§7Show wind charge collision box"))
              .setSaveConsumer(v -> ExtrapvpConfig.windChargeHitboxEnabled = v)
              .build());

      projectileCategory.addEntry(new ChromaColorEntry(
          class_2561.method_30163("§f🎨 Wind Charge Color"),
          new ChromaColorEntry.ColorValue(
              ExtrapvpConfig.windChargeHitboxChroma,
              ExtrapvpConfig.windChargeHitboxRainbow,
              ExtrapvpConfig.windChargeHitboxColor,
              ExtrapvpConfig.windChargeHitboxChromaSpeed,
              ExtrapvpConfig.windChargeHitboxRainbowSpeed))
          .setSaveConsumer(value -> {
            ExtrapvpConfig.windChargeHitboxChroma = value.isChroma;
            ExtrapvpConfig.windChargeHitboxRainbow = value.isRainbow;
            ExtrapvpConfig.windChargeHitboxColor = value.color;
            ExtrapvpConfig.windChargeHitboxChromaSpeed = value.chromaSpeed;
            ExtrapvpConfig.windChargeHitboxRainbowSpeed = value.rainbowSpeed;
          }));

      projectileCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f🌫 Distance Fade"), ExtrapvpConfig.windChargeHitboxFadeEnabled)
              .setTooltip(class_2561.method_30163("§7Fade out at distance"))
              .setSaveConsumer(v -> ExtrapvpConfig.windChargeHitboxFadeEnabled = v)
              .build());

      projectileCategory
          .addEntry(entryBuilder.startFloatField(class_2561.method_30163("§f📐 Fade Distance"),
              ExtrapvpConfig.windChargeHitboxFadeDistance)
              .setMin(0.0f)
              .setMax(100.0f)
              .setTooltip(class_2561.method_30163("§7Distance at which fade begins"))
              .setSaveConsumer(v -> ExtrapvpConfig.windChargeHitboxFadeDistance = v)
              .build());

      // ===== ARROW =====
      projectileCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("\u00a7l\u00a7e\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());
      projectileCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§e🏹 ARROW")).build());
      projectileCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("\u00a7l\u00a7e\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      projectileCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f⬢ Enable Arrow Hitbox"), ExtrapvpConfig.arrowHitboxEnabled)
                  .setTooltip(class_2561.method_30163("§7Show arrow collision box"))
                  .setSaveConsumer(v -> ExtrapvpConfig.arrowHitboxEnabled = v)
                  .build());

      projectileCategory.addEntry(new ChromaColorEntry(
          class_2561.method_30163("§f🎨 Arrow Color"),
          new ChromaColorEntry.ColorValue(
              ExtrapvpConfig.arrowHitboxChroma,
              ExtrapvpConfig.arrowHitboxRainbow,
              ExtrapvpConfig.arrowHitboxColor,
              ExtrapvpConfig.arrowHitboxChromaSpeed,
              ExtrapvpConfig.arrowHitboxRainbowSpeed))
          .setSaveConsumer(value -> {
            ExtrapvpConfig.arrowHitboxChroma = value.isChroma;
            ExtrapvpConfig.arrowHitboxRainbow = value.isRainbow;
            ExtrapvpConfig.arrowHitboxColor = value.color;
            ExtrapvpConfig.arrowHitboxChromaSpeed = value.chromaSpeed;
            ExtrapvpConfig.arrowHitboxRainbowSpeed = value.rainbowSpeed;
          }));

      projectileCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f🌫 Distance Fade"), ExtrapvpConfig.arrowHitboxFadeEnabled)
              .setTooltip(class_2561.method_30163("§7Fade out at distance"))
              .setSaveConsumer(v -> ExtrapvpConfig.arrowHitboxFadeEnabled = v)
              .build());

      projectileCategory
          .addEntry(entryBuilder.startFloatField(class_2561.method_30163("§f📐 Fade Distance"), ExtrapvpConfig.arrowHitboxFadeDistance)
              .setMin(0.0f)
              .setMax(100.0f)
              .setTooltip(class_2561.method_30163("§7Distance at which fade begins"))
              .setSaveConsumer(v -> ExtrapvpConfig.arrowHitboxFadeDistance = v)
              .build());

      // ========== ELYTRA PITCH CATEGORY ==========
      ConfigCategory elytraCategory = builder
          .getOrCreateCategory(class_2561.method_30163("§b✈ §3§lElytra HUD"));

      elytraCategory.addEntry(entryBuilder.startTextDescription(
          class_2561.method_30163("§7Advanced flight information display"))
          .build());

      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f✦ Enable Elytra Pitch HUD"), ExtrapvpConfig.elytraPitchEnabled)
              .setTooltip(class_2561.method_30163("§7Shows pitch angle when gliding"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchEnabled = v)
              .build());

      // ===== POSITION & DISPLAY =====
      elytraCategory
          .addEntry(
              entryBuilder.startTextDescription(class_2561.method_30163("§l§6━━━ Display Settings ━━━")).build());

      var positionEntry = entryBuilder.startSelector(
          class_2561.method_30163("§f📍 Screen Position"),
          new String[] { "BOTTOM_CENTER", "MIDDLE_CENTER", "TOP_CENTER" },
          ExtrapvpConfig.elytraPitchScreenPosition)
          .setTooltip(class_2561.method_30163("§7Where to display the HUD"))
          .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchScreenPosition = v)
          .build();
      elytraCategory.addEntry(positionEntry);

      elytraCategory
          .addEntry(entryBuilder
              .startIntSlider(
                  class_2561.method_30163("§f↕ Y Offset"), ExtrapvpConfig.elytraPitchYOffset, -200, 200)
              .setTooltip(class_2561.method_30163("§7Fine-tune vertical position"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchYOffset = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startColorField(class_2561.method_30163("§f🎨 Text Color"), ExtrapvpConfig.elytraPitchColor)
              .setTooltip(class_2561.method_30163("§7Main HUD text color"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchColor = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f✨ Text Shadow"), ExtrapvpConfig.elytraPitchTextShadow)
              .setTooltip(class_2561.method_30163("§7Add shadow for better readability"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchTextShadow = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startStrField(class_2561.method_30163("§f│ HUD Delimiter"), ExtrapvpConfig.elytraPitchDelimiter)
              .setTooltip(class_2561.method_30163("§7Character between elements §8(| or • or :)"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchDelimiter = v)
              .build());

      // ===== HUD ELEMENTS =====
      elytraCategory.addEntry(entryBuilder
          .startTextDescription(class_2561.method_30163("§l§a━━━ HUD Elements ━━━"))
          .build());

      elytraCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f🧭 Show Yaw"), ExtrapvpConfig.elytraPitchShowYaw)
                  .setTooltip(class_2561.method_30163("§7Display rotation angle"))
                  .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowYaw = v)
                  .build());

      elytraCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f⛰ Show Altitude"), ExtrapvpConfig.elytraPitchShowAltitude)
                  .setTooltip(class_2561.method_30163("§7Height relative to sea level §8(Y=63)"))
                  .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowAltitude = v)
                  .build());

      elytraCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f🗺 Show Direction"), ExtrapvpConfig.elytraPitchShowDirection)
                  .setTooltip(class_2561.method_30163("§7Cardinal direction §8(N/S/E/W)"))
                  .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowDirection = v)
                  .build());

      elytraCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f🔧 Show Durability"), ExtrapvpConfig.elytraPitchShowDurability)
                  .setTooltip(class_2561.method_30163("§7Remaining elytra durability"))
                  .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowDurability = v)
                  .build());

      // ===== FLIGHT INDICATOR =====
      elytraCategory.addEntry(
          entryBuilder.startTextDescription(class_2561.method_30163("§l§b━━━ Flight Optimization ━━━")).build());

      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f✓ Show Optimal Indicator"), ExtrapvpConfig.elytraPitchShowOptimal)
              .setTooltip(class_2561.method_30163("§7Brackets appear at optimal pitch"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowOptimal = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder.startIntField(class_2561.method_30163("§f🎯 Optimal Angle"), ExtrapvpConfig.elytraPitchOptimalAngle)
              .setTooltip(class_2561.method_30163("§7Target pitch for max efficiency"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchOptimalAngle = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startIntSlider(
                  class_2561.method_30163("§f↔ Indicator Range"), ExtrapvpConfig.elytraPitchIndicatorWidth, 0, 45)
              .setTooltip(class_2561.method_30163("§7Tolerance around optimal angle"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchIndicatorWidth = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startStrField(class_2561.method_30163("§f[ Bracket Left"), ExtrapvpConfig.elytraPitchBracketLeft)
              .setTooltip(class_2561.method_30163("§7Left bracket §8([ or < or |)"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchBracketLeft = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startStrField(class_2561.method_30163("§f] Bracket Right"), ExtrapvpConfig.elytraPitchBracketRight)
              .setTooltip(class_2561.method_30163("§7Right bracket §8(] or > or |)"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchBracketRight = v)
              .build());

      // ===== DURABILITY WARNING =====
      elytraCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§c━━━ Durability Warning ━━━")).build());

      elytraCategory
          .addEntry(entryBuilder
              .startDoubleField(class_2561.method_30163("§f⚠ Warning Threshold"), ExtrapvpConfig.elytraPitchDurabilityThreshold)
              .setMin(0.0)
              .setMax(1.0)
              .setTooltip(class_2561.method_30163("§7Alert when durability drops below §8(0.0-1.0)"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchDurabilityThreshold = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f% Show as Percentage"), ExtrapvpConfig.elytraPitchDurabilityPercent)
              .setTooltip(class_2561.method_30163("§7Display as % instead of damage value"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchDurabilityPercent = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startColorField(class_2561.method_30163("§f🎨 Warning Color"), ExtrapvpConfig.elytraPitchWarningColor)
              .setTooltip(class_2561.method_30163("§7Color when durability is low"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchWarningColor = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f§l Bold Warning"), ExtrapvpConfig.elytraPitchWarningBold)
              .setTooltip(class_2561.method_30163("§7Make warning text bold"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchWarningBold = v)
              .build());

      // ========== PLAYER HITBOX CATEGORY ==========
      ConfigCategory playerHitboxCategory = builder
          .getOrCreateCategory(class_2561.method_30163("§c⬢ §4§lPlayer Hitboxes"));

      playerHitboxCategory.addEntry(entryBuilder
          .startTextDescription(class_2561.method_30163("§7Visualize player collision boxes and targeting"))
          .build());

      playerHitboxCategory.addEntry(entryBuilder
          .startTextDescription(class_2561.method_30163("§l§6━━━ Behavior ━━━"))
          .build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f✦ Enable Player Hitboxes"), ExtrapvpConfig.playerHitboxEnabled)
              .setTooltip(class_2561.method_30163("§7Show all player hitboxes"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxEnabled = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f👤 Show Self Hitbox"), ExtrapvpConfig.playerHitboxShowSelf)
              .setTooltip(class_2561.method_30163("§7Display your own hitbox"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxShowSelf = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f👁 Render Eye Height"),
                  ExtrapvpConfig.playerHitboxRenderEyeHeight)
              .setTooltip(class_2561.method_30163("§7Horizontal line at eye level"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxRenderEyeHeight = v)
              .build());

      playerHitboxCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f➤ Render Look Direction"),
                      ExtrapvpConfig.playerHitboxRenderLookDirection)
                  .setTooltip(class_2561.method_30163("§7Blue line showing look direction"))
                  .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxRenderLookDirection = v)
                  .build());

      playerHitboxCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f🎯 Target Color Change"),
                      ExtrapvpConfig.playerHitboxTargetColor)
                  .setTooltip(class_2561.method_30163("§7Change color when crosshair is on player"))
                  .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxTargetColor = v)
                  .build());

      playerHitboxCategory
          .addEntry(
              entryBuilder.startBooleanToggle(class_2561.method_30163("§f❤ Hurt Flash"), ExtrapvpConfig.playerHitboxHurt)
                  .setTooltip(class_2561.method_30163("§7Flash red when player takes damage"))
                  .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxHurt = v)
                  .build());

      playerHitboxCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§a━━━ Colors ━━━")).build());

      playerHitboxCategory.addEntry(new ChromaColorEntry(
          class_2561.method_30163("§f🎨 Base Color"),
          new ChromaColorEntry.ColorValue(
              ExtrapvpConfig.playerHitboxChroma,
              ExtrapvpConfig.playerHitboxRainbow,
              ExtrapvpConfig.playerHitboxColor,
              ExtrapvpConfig.playerHitboxChromaSpeed,
              ExtrapvpConfig.playerHitboxRainbowSpeed))
          .setSaveConsumer(value -> {
            ExtrapvpConfig.playerHitboxChroma = value.isChroma;
            ExtrapvpConfig.playerHitboxRainbow = value.isRainbow;
            ExtrapvpConfig.playerHitboxColor = value.color;
            ExtrapvpConfig.playerHitboxChromaSpeed = value.chromaSpeed;
            ExtrapvpConfig.playerHitboxRainbowSpeed = value.rainbowSpeed;
          }));

      playerHitboxCategory.addEntry(
          entryBuilder.startColorField(class_2561.method_30163("§f👁 Eye Height Color"),
              ExtrapvpConfig.playerHitboxEyeColor)
              .setTooltip(class_2561.method_30163("§7Color of eye level line"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxEyeColor = v)
              .build());

      playerHitboxCategory.addEntry(
          entryBuilder.startColorField(class_2561.method_30163("§f➤ Look Direction Color"),
              ExtrapvpConfig.playerHitboxLookDirectionColor)
              .setTooltip(class_2561.method_30163("§7Color of look indicator"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxLookDirectionColor = v)
              .build());

      playerHitboxCategory.addEntry(
          entryBuilder.startColorField(class_2561.method_30163("§f🎯 Target Color"),
              ExtrapvpConfig.playerHitboxTargetColorValue)
              .setTooltip(class_2561.method_30163("§7Color when aiming at player"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxTargetColorValue = v)
              .build());

      playerHitboxCategory.addEntry(
          entryBuilder.startColorField(class_2561.method_30163("§f❤ Hurt Color"), ExtrapvpConfig.playerHitboxHurtColor)
              .setTooltip(class_2561.method_30163("§7Color when player is damaged"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxHurtColor = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§b━━━ Thickness ━━━")).build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f📏 Target Thickness Change"),
                  ExtrapvpConfig.playerHitboxTargetThickness)
              .setTooltip(class_2561.method_30163("§7Make lines thicker when targeting"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxTargetThickness = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder.startFloatField(class_2561.method_30163("§f📐 Target Thickness Value"),
              ExtrapvpConfig.playerHitboxTargetThicknessValue)
              .setMin(1.0f)
              .setMax(15.0f)
              .setTooltip(class_2561.method_30163("§7Line thickness when aiming §8(1-15)"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxTargetThicknessValue = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§d━━━ Credits ━━━")).build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startTextDescription(
                  class_2561.method_30163("§7Inspired by §bCombat Hitboxes §7(Apache License)"))
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startTextDescription(class_2561.method_30163("§7modrinth.com/mod/combat-hitboxes"))
              .build());

      // ========== CROSSHAIR CATEGORY ==========
      ConfigCategory crosshairCategory = builder
          .getOrCreateCategory(class_2561.method_30163("§e🎯 §6§lCrosshair"));

      crosshairCategory.addEntry(entryBuilder
          .startTextDescription(class_2561.method_30163("§7Customize your crosshair with colors and styles"))
          .build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(class_2561.method_30163("\u00a7l\u00a76\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§e✨ CROSSHAIR CREATOR")).build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(class_2561.method_30163("\u00a7l\u00a76\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(class_2561.method_30163("§7Create custom pixel art crosshairs!")).build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(class_2561.method_30163("§e§l⌨ Press RIGHT SHIFT to open Crosshair Manager"))
              .build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(
              class_2561.method_30163("§7Draw pixel art, use color picker, and save designs!"))
              .build());

      crosshairCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("")).build());

      crosshairCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§a━━━ Basic Settings ━━━")).build());

      crosshairCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f✦ Enable Custom Crosshair"), ExtrapvpConfig.crosshairEnabled)
              .setTooltip(class_2561.method_30163("§7Replace vanilla crosshair with custom one"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairEnabled = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f👁 Hide Vanilla Crosshair"), ExtrapvpConfig.crosshairHideVanilla)
              .setTooltip(class_2561.method_30163("§7Completely hide the default crosshair"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairHideVanilla = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder
              .startSelector(class_2561.method_30163("§f✨ Crosshair Style"),
                  new String[] { "CROSS", "DOT", "CIRCLE", "CUSTOM" }, ExtrapvpConfig.crosshairStyle)
              .setTooltip(class_2561.method_30163("§7Choose crosshair appearance"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairStyle = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§b━━━ Dimensions ━━━")).build());

      crosshairCategory
          .addEntry(entryBuilder.startIntSlider(class_2561.method_30163("§f📏 Size"), ExtrapvpConfig.crosshairSize, 1, 20)
              .setTooltip(class_2561.method_30163("§7Length of crosshair lines"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairSize = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder
              .startIntSlider(class_2561.method_30163("§f📐 Thickness"), ExtrapvpConfig.crosshairThickness, 1, 10)
              .setTooltip(class_2561.method_30163("§7Line thickness in pixels"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairThickness = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startIntSlider(class_2561.method_30163("§f○ Gap"), ExtrapvpConfig.crosshairGap, 0, 15)
              .setTooltip(class_2561.method_30163("§7Space in the center"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairGap = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§d━━━ Effects ━━━")).build());

      crosshairCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f🌈 Rainbow Effect"), ExtrapvpConfig.crosshairRainbow)
                  .setTooltip(class_2561.method_30163("§7Cycle through rainbow colors"))
                  .setSaveConsumer(v -> ExtrapvpConfig.crosshairRainbow = v)
                  .build());

      crosshairCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(class_2561.method_30163("§f✨ Chroma Effect"), ExtrapvpConfig.crosshairChroma)
                  .setTooltip(class_2561.method_30163("§7Wave-based color shift"))
                  .setSaveConsumer(v -> ExtrapvpConfig.crosshairChroma = v)
                  .build());

      // One speed value drives both rainbow and chroma
      crosshairCategory.addEntry(
          entryBuilder
              .startFloatField(class_2561.method_30163("§f⚡ Effect Speed"), ExtrapvpConfig.crosshairRainbowSpeed)
              .setMin(0.1f)
              .setMax(10.0f)
              .setTooltip(class_2561.method_30163("§7Speed for rainbow/chroma §8(0.1-10.0)"))
              .setSaveConsumer(v -> {
                ExtrapvpConfig.crosshairRainbowSpeed = v;
                ExtrapvpConfig.crosshairChromaSpeed = v;
              })
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§8━━━ Outline ━━━")).build());

      crosshairCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f⬛ Enable Outline"), ExtrapvpConfig.crosshairOutlineEnabled)
              .setTooltip(class_2561.method_30163("§7Add border around crosshair"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairOutlineEnabled = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder
              .startColorField(class_2561.method_30163("§f🎨 Outline Color"), ExtrapvpConfig.crosshairOutlineColor)
              .setTooltip(class_2561.method_30163("§7Color of the outline"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairOutlineColor = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder
              .startFloatField(class_2561.method_30163("§f📐 Outline Thickness"), ExtrapvpConfig.crosshairOutlineThickness)
              .setMin(0.1f)
              .setMax(5.0f)
              .setTooltip(class_2561.method_30163("§7Outline thickness §8(0.1-5.0)"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairOutlineThickness = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§2━━━ Hittable Detection ━━━")).build());

      crosshairCategory
          .addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("§f🎯 Enable Hittable Color"),
              ExtrapvpConfig.crosshairHittableEnabled)
              .setTooltip(class_2561.method_30163("§7Change color when aiming at player in range"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairHittableEnabled = v)
              .build());

      crosshairCategory.addEntry(
          entryBuilder.startColorField(class_2561.method_30163("§f✓ Hittable Color"), ExtrapvpConfig.crosshairHittableColor)
              .setTooltip(class_2561.method_30163("§7Color when aiming at player §8(default: green)"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairHittableColor = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startBooleanToggle(class_2561.method_30163("§f🌈 Hittable Rainbow"),
              ExtrapvpConfig.crosshairHittableRainbow)
              .setTooltip(class_2561.method_30163("§7Rainbow when aiming at player"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairHittableRainbow = v)
              .build());

      crosshairCategory.addEntry(entryBuilder
          .startBooleanToggle(class_2561.method_30163("§f✨ Hittable Chroma"), ExtrapvpConfig.crosshairHittableChroma)
          .setTooltip(class_2561.method_30163("§7Chroma when aiming at player"))
          .setSaveConsumer(v -> ExtrapvpConfig.crosshairHittableChroma = v)
          .build());

      crosshairCategory.addEntry(
          entryBuilder.startFloatField(class_2561.method_30163("§f⚡ Hittable Effect Speed"),
              ExtrapvpConfig.crosshairHittableRainbowSpeed)
              .setMin(0.1f)
              .setMax(10.0f)
              .setTooltip(class_2561.method_30163("§7Speed for hittable effects"))
              .setSaveConsumer(v -> {
                ExtrapvpConfig.crosshairHittableRainbowSpeed = v;
                ExtrapvpConfig.crosshairHittableChromaSpeed = v;
              })
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(class_2561.method_30163("§l§c━━━ Dynamic Features ━━━")).build());

      crosshairCategory
          .addEntry(entryBuilder
              .startBooleanToggle(class_2561.method_30163("§f⚡ Dynamic Size"), ExtrapvpConfig.crosshairDynamicSize)
              .setTooltip(class_2561.method_30163("§7Shrink crosshair when aiming at hittable player"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairDynamicSize = v)
              .build());

      crosshairCategory.addEntry(
          entryBuilder.startIntSlider(class_2561.method_30163("§f📏 Dynamic Size Amount"),
              ExtrapvpConfig.crosshairDynamicSizeAmount, 1, 15)
              .setTooltip(class_2561.method_30163("§7Size when aiming at player"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairDynamicSizeAmount = v)
              .build());

      crosshairCategory.addEntry(entryBuilder.startTextDescription(class_2561.method_30163("")).build());
      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(
              class_2561.method_30163("§8Tip: Use Crosshair Manager (RIGHT SHIFT) to create pixel art!"))
              .build());

      builder.setSavingRunnable(ExtrapvpConfig::save);
      return builder.build();
    };
  }
}
