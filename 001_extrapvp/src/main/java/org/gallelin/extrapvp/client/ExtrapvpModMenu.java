package org.gallelin.extrapvp.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.gallelin.extrapvp.client.gui.ChromaColorEntry;
import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Mod Menu entry point. Builds a Cloth Config screen whose entries read ExtrapvpConfig's static
 * fields when built and write them back through save consumers only when the user saves.
 */
public class ExtrapvpModMenu implements ModMenuApi {
  /**
   * Last screen the factory built. tickConfigScreen compares against it by identity, so only that
   * instance gets the popup, and each new open replaces it.
   */
  private static Screen settingsScreen;
  /**
   * Parent passed along with the last built screen and handed on to the popup. Overwritten on
   * every open, together with settingsScreen.
   */
  private static Screen settingsParent;

  // Shows the missing-dependency popup over the settings screen while it is open
  public static void tickConfigScreen(Screen current) {
    // A null screen never matches. Because this is checked on every call, the popup opens again
    // whenever the settings screen is current and shouldShowPopup() still returns true.
    if (current != null && current == settingsScreen && MissingDependencyChecker.shouldShowPopup()) {
      // Replaces the settings screen as the displayed one; the popup receives both the original
      // parent and the settings screen it covers.
      Minecraft.getInstance().setScreenAndShow(new MissingDependencyPopupScreen(
          settingsParent, current, MissingDependencyChecker.getMissingDependencies()));
    }
  }

  /**
   * Mod Menu calls the returned factory each time the config screen is opened, passing the screen
   * to return to as parent.
   */
  @Override
  public ConfigScreenFactory<?> getModConfigScreenFactory() {
    // Built fresh on every open, so each entry's starting value is whatever the ExtrapvpConfig
    // field holds at that moment.
    return parent -> {
      // The § sequences are Minecraft formatting codes. A colour code clears bold, so §5§l keeps
      // bold while §l§5 drops it; keep the colour code before §l.
      ConfigBuilder builder = ConfigBuilder.create()
          .setParentScreen(parent)
          .setTitle(Component.nullToEmpty("§5§l✦ §d§lExtraPvP §5§lv1.5 ✦"));

      // One entry builder serves every category below; categories show as tabs in the order they
      // are first created.
      ConfigEntryBuilder entryBuilder = builder.entryBuilder();
      // Cloth Config runs this after every entry's save consumer, so save() writes the values just
      // stored in the fields.
      builder.setSavingRunnable(ExtrapvpConfig::save);

      // ========== GENERAL CATEGORY ==========
      ConfigCategory general = builder.getOrCreateCategory(Component.nullToEmpty("§6⚙ §e§lGeneral"));

      // Text descriptions are display-only: they have no saved value and no save consumer. Entries
      // appear in the order they are added.
      general.addEntry(entryBuilder.startTextDescription(
          Component.nullToEmpty("§7Configure basic PvP enhancements"))
          .build());

      general.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§b━━━ Elytra Indicator ━━━")).build());

      // Toggles start from the current field value and write back only when the screen is saved;
      // leaving without saving keeps the old value.
      general.addEntry(entryBuilder
          .startBooleanToggle(Component.nullToEmpty("§f✈ Enable Elytra Indicator"), ExtrapvpConfig.elytraIndicatorEnabled)
          .setTooltip(Component.nullToEmpty("§7Shows when elytra is equipped"))
          .setSaveConsumer(v -> ExtrapvpConfig.elytraIndicatorEnabled = v)
          .build());

      // The slider only offers -100 to 100, so values saved from here stay in that range.
      general.addEntry(entryBuilder
          .startIntSlider(Component.nullToEmpty("§f↕ Vertical Position"), ExtrapvpConfig.elytraIndicatorYOffset, -100, 100)
          .setTooltip(Component.nullToEmpty("§7Adjust the Y position on screen"))
          .setSaveConsumer(v -> ExtrapvpConfig.elytraIndicatorYOffset = v)
          .build());

      // Separate from the indicator toggle above; each is saved on its own, so the bar setting
      // survives turning the indicator off.
      general.addEntry(entryBuilder
          .startBooleanToggle(Component.nullToEmpty("§f🔧 Show Durability Bar"), ExtrapvpConfig.elytraDurabilityBarEnabled)
          .setTooltip(Component.nullToEmpty("§7Display elytra durability"))
          .setSaveConsumer(v -> ExtrapvpConfig.elytraDurabilityBarEnabled = v)
          .build());

      general.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§6━━━ Gapple Reminder ━━━")).build());

      general.addEntry(entryBuilder
          .startBooleanToggle(Component.nullToEmpty("§f🍎 Enable Gapple Reminder"), ExtrapvpConfig.gappleReminderEnabled)
          .setTooltip(Component.nullToEmpty("§7Reminds you to eat when low HP"))
          .setSaveConsumer(v -> ExtrapvpConfig.gappleReminderEnabled = v)
          .build());

      // Limited to 1 to 20; zero cannot be picked, so a threshold saved from this screen is always
      // positive.
      general.addEntry(entryBuilder
          .startIntSlider(Component.nullToEmpty("§f❤ Health Threshold"), ExtrapvpConfig.gappleHealthThreshold, 1, 20)
          .setTooltip(Component.nullToEmpty("§7Trigger reminder at this health (hearts)"))
          .setSaveConsumer(v -> ExtrapvpConfig.gappleHealthThreshold = v)
          .build());

      // ========== PROJECTILES CATEGORY ==========
      ConfigCategory projectileCategory = builder
          .getOrCreateCategory(Component.nullToEmpty("§d⚡ §5§lProjectiles"));

      projectileCategory.addEntry(entryBuilder.startTextDescription(
          Component.nullToEmpty("§7Visualize projectile hitboxes for better aim"))
          .build());

      projectileCategory.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§e━━━ Global Settings ━━━")).build());

      // setMin and setMax bound typed input to 1.0 to 10.0. There is one thickness entry for all
      // projectile types, while colour and fade exist per type.
      projectileCategory.addEntry(entryBuilder
          .startFloatField(Component.nullToEmpty("§f📏 Hitbox Line Thickness"), ExtrapvpConfig.hitboxThickness)
          .setMin(1.0f)
          .setMax(10.0f)
          .setTooltip(Component.nullToEmpty("§7Thickness for all projectile hitboxes"))
          .setSaveConsumer(v -> ExtrapvpConfig.hitboxThickness = v)
          .build());

      // ===== PROJECTILE SEPARATOR =====
      projectileCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("\u00a7l\u00a75\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      // ===== ENDER PEARL =====
      projectileCategory.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§d🔮 ENDER PEARL")).build());
      projectileCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("\u00a7l\u00a75\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      // Each projectile type repeats this block: enable, colour, fade toggle, fade distance. A new
      // type needs all four plus matching ExtrapvpConfig fields.
      projectileCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f⬢ Enable Pearl Hitbox"), ExtrapvpConfig.pearlHitboxEnabled)
              .setTooltip(Component.nullToEmpty("§7Show ender pearl collision box"))
              .setSaveConsumer(v -> ExtrapvpConfig.pearlHitboxEnabled = v)
              .build());

      // ColorValue takes its five values by position: chroma flag, rainbow flag, colour, chroma
      // speed, rainbow speed. Swapping two of the same type still compiles and silently crosses
      // the settings.
      projectileCategory.addEntry(new ChromaColorEntry(
          Component.nullToEmpty("§f🎨 Pearl Color"),
          new ChromaColorEntry.ColorValue(
              ExtrapvpConfig.pearlHitboxChroma,
              ExtrapvpConfig.pearlHitboxRainbow,
              ExtrapvpConfig.pearlHitboxColor,
              ExtrapvpConfig.pearlHitboxChromaSpeed,
              ExtrapvpConfig.pearlHitboxRainbowSpeed))
          .setSaveConsumer(value -> {
            // All five fields are written on save, whether or not the user touched this entry.
            ExtrapvpConfig.pearlHitboxChroma = value.isChroma;
            ExtrapvpConfig.pearlHitboxRainbow = value.isRainbow;
            ExtrapvpConfig.pearlHitboxColor = value.color;
            ExtrapvpConfig.pearlHitboxChromaSpeed = value.chromaSpeed;
            ExtrapvpConfig.pearlHitboxRainbowSpeed = value.rainbowSpeed;
          }));

      // Fade toggle and fade distance are saved independently, so turning fade off keeps the
      // distance.
      projectileCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f🌫 Distance Fade"), ExtrapvpConfig.pearlHitboxFadeEnabled)
              .setTooltip(Component.nullToEmpty("§7Fade out at distance"))
              .setSaveConsumer(v -> ExtrapvpConfig.pearlHitboxFadeEnabled = v)
              .build());

      // Bounded 0.0 to 100.0, and 0 is accepted, so a fade distance of zero can be saved.
      projectileCategory
          .addEntry(entryBuilder.startFloatField(Component.nullToEmpty("§f📐 Fade Distance"),
              ExtrapvpConfig.pearlHitboxFadeDistance)
              .setMin(0.0f)
              .setMax(100.0f)
              .setTooltip(Component.nullToEmpty("§7Distance at which fade begins"))
              .setSaveConsumer(v -> ExtrapvpConfig.pearlHitboxFadeDistance = v)
              .build());

      // ===== WIND CHARGE =====
      projectileCategory.addEntry(entryBuilder.startTextDescription(
          Component.nullToEmpty("\u00a7l\u00a7b\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());
      projectileCategory.addEntry(entryBuilder.startTextDescription(
          Component.nullToEmpty("§l§b💨 WIND CHARGE")).build());
      projectileCategory.addEntry(entryBuilder.startTextDescription(
          Component.nullToEmpty("\u00a7l\u00a7b\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      projectileCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f⬢ Enable Wind Charge Hitbox"),
                  ExtrapvpConfig.windChargeHitboxEnabled)
              .setTooltip(Component.nullToEmpty("§7Show wind charge collision box"))
              .setSaveConsumer(v -> ExtrapvpConfig.windChargeHitboxEnabled = v)
              .build());

      // Same five-value layout as the pearl entry; keep the constructor order and the save
      // consumer in step.
      projectileCategory.addEntry(new ChromaColorEntry(
          Component.nullToEmpty("§f🎨 Wind Charge Color"),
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
              .startBooleanToggle(Component.nullToEmpty("§f🌫 Distance Fade"), ExtrapvpConfig.windChargeHitboxFadeEnabled)
              .setTooltip(Component.nullToEmpty("§7Fade out at distance"))
              .setSaveConsumer(v -> ExtrapvpConfig.windChargeHitboxFadeEnabled = v)
              .build());

      projectileCategory
          .addEntry(entryBuilder.startFloatField(Component.nullToEmpty("§f📐 Fade Distance"),
              ExtrapvpConfig.windChargeHitboxFadeDistance)
              .setMin(0.0f)
              .setMax(100.0f)
              .setTooltip(Component.nullToEmpty("§7Distance at which fade begins"))
              .setSaveConsumer(v -> ExtrapvpConfig.windChargeHitboxFadeDistance = v)
              .build());

      // ===== ARROW =====
      projectileCategory.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("\u00a7l\u00a7e\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());
      projectileCategory.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§e🏹 ARROW")).build());
      projectileCategory.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("\u00a7l\u00a7e\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      projectileCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f⬢ Enable Arrow Hitbox"), ExtrapvpConfig.arrowHitboxEnabled)
                  .setTooltip(Component.nullToEmpty("§7Show arrow collision box"))
                  .setSaveConsumer(v -> ExtrapvpConfig.arrowHitboxEnabled = v)
                  .build());

      // Same positional ColorValue order again. A value added to ColorValue has to be added here,
      // for pearl and wind charge, and for the player entry.
      projectileCategory.addEntry(new ChromaColorEntry(
          Component.nullToEmpty("§f🎨 Arrow Color"),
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
              .startBooleanToggle(Component.nullToEmpty("§f🌫 Distance Fade"), ExtrapvpConfig.arrowHitboxFadeEnabled)
              .setTooltip(Component.nullToEmpty("§7Fade out at distance"))
              .setSaveConsumer(v -> ExtrapvpConfig.arrowHitboxFadeEnabled = v)
              .build());

      projectileCategory
          .addEntry(entryBuilder.startFloatField(Component.nullToEmpty("§f📐 Fade Distance"), ExtrapvpConfig.arrowHitboxFadeDistance)
              .setMin(0.0f)
              .setMax(100.0f)
              .setTooltip(Component.nullToEmpty("§7Distance at which fade begins"))
              .setSaveConsumer(v -> ExtrapvpConfig.arrowHitboxFadeDistance = v)
              .build());

      // ========== ELYTRA PITCH CATEGORY ==========
      ConfigCategory elytraCategory = builder
          .getOrCreateCategory(Component.nullToEmpty("§b✈ §3§lElytra HUD"));

      elytraCategory.addEntry(entryBuilder.startTextDescription(
          Component.nullToEmpty("§7Advanced flight information display"))
          .build());

      // Master toggle for the HUD; the display and element settings below keep their saved values
      // whichever way it is set.
      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f✦ Enable Elytra Pitch HUD"), ExtrapvpConfig.elytraPitchEnabled)
              .setTooltip(Component.nullToEmpty("§7Shows pitch angle when gliding"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchEnabled = v)
              .build());

      // ===== POSITION & DISPLAY =====
      elytraCategory
          .addEntry(
              entryBuilder.startTextDescription(Component.nullToEmpty("§l§6━━━ Display Settings ━━━")).build());

      // A selector stores the chosen string itself, so renaming an option here changes the value
      // saved to ExtrapvpConfig.
      var positionEntry = entryBuilder.startSelector(
          Component.nullToEmpty("§f📍 Screen Position"),
          new String[] { "BOTTOM_CENTER", "MIDDLE_CENTER", "TOP_CENTER" },
          ExtrapvpConfig.elytraPitchScreenPosition)
          .setTooltip(Component.nullToEmpty("§7Where to display the HUD"))
          .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchScreenPosition = v)
          .build();
      elytraCategory.addEntry(positionEntry);

      // Wider range than the elytra indicator's offset: -200 to 200.
      elytraCategory
          .addEntry(entryBuilder
              .startIntSlider(
                  Component.nullToEmpty("§f↕ Y Offset"), ExtrapvpConfig.elytraPitchYOffset, -200, 200)
              .setTooltip(Component.nullToEmpty("§7Fine-tune vertical position"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchYOffset = v)
              .build());

      // Colour fields hold the colour as an int; the saved value goes straight into the field with
      // no conversion.
      elytraCategory
          .addEntry(entryBuilder
              .startColorField(Component.nullToEmpty("§f🎨 Text Color"), ExtrapvpConfig.elytraPitchColor)
              .setTooltip(Component.nullToEmpty("§7Main HUD text color"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchColor = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f✨ Text Shadow"), ExtrapvpConfig.elytraPitchTextShadow)
              .setTooltip(Component.nullToEmpty("§7Add shadow for better readability"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchTextShadow = v)
              .build());

      // Free text with no length limit; whatever is typed is saved as the delimiter.
      elytraCategory
          .addEntry(entryBuilder
              .startStrField(Component.nullToEmpty("§f│ HUD Delimiter"), ExtrapvpConfig.elytraPitchDelimiter)
              .setTooltip(Component.nullToEmpty("§7Character between elements §8(| or • or :)"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchDelimiter = v)
              .build());

      // ===== HUD ELEMENTS =====
      elytraCategory.addEntry(entryBuilder
          .startTextDescription(Component.nullToEmpty("§l§a━━━ HUD Elements ━━━"))
          .build());

      // Each element toggle is independent, and all four can be off at once.
      elytraCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f🧭 Show Yaw"), ExtrapvpConfig.elytraPitchShowYaw)
                  .setTooltip(Component.nullToEmpty("§7Display rotation angle"))
                  .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowYaw = v)
                  .build());

      elytraCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f⛰ Show Altitude"), ExtrapvpConfig.elytraPitchShowAltitude)
                  .setTooltip(Component.nullToEmpty("§7Height relative to sea level §8(Y=63)"))
                  .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowAltitude = v)
                  .build());

      elytraCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f🗺 Show Direction"), ExtrapvpConfig.elytraPitchShowDirection)
                  .setTooltip(Component.nullToEmpty("§7Cardinal direction §8(N/S/E/W)"))
                  .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowDirection = v)
                  .build());

      // Separate from the General tab's durability bar toggle; each has its own field.
      elytraCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f🔧 Show Durability"), ExtrapvpConfig.elytraPitchShowDurability)
                  .setTooltip(Component.nullToEmpty("§7Remaining elytra durability"))
                  .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowDurability = v)
                  .build());

      // ===== FLIGHT INDICATOR =====
      elytraCategory.addEntry(
          entryBuilder.startTextDescription(Component.nullToEmpty("§l§b━━━ Flight Optimization ━━━")).build());

      // The angle, range and bracket strings below go with this toggle but are saved whether it is
      // on or off.
      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f✓ Show Optimal Indicator"), ExtrapvpConfig.elytraPitchShowOptimal)
              .setTooltip(Component.nullToEmpty("§7Brackets appear at optimal pitch"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchShowOptimal = v)
              .build());

      // Unlike the sliders around it, this int field sets no bounds, so any integer can be saved
      // as the optimal angle.
      elytraCategory
          .addEntry(entryBuilder.startIntField(Component.nullToEmpty("§f🎯 Optimal Angle"), ExtrapvpConfig.elytraPitchOptimalAngle)
              .setTooltip(Component.nullToEmpty("§7Target pitch for max efficiency"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchOptimalAngle = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startIntSlider(
                  Component.nullToEmpty("§f↔ Indicator Range"), ExtrapvpConfig.elytraPitchIndicatorWidth, 0, 45)
              .setTooltip(Component.nullToEmpty("§7Tolerance around optimal angle"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchIndicatorWidth = v)
              .build());

      // Bracket strings are saved as typed; left and right are separate fields, so nothing keeps
      // them paired.
      elytraCategory
          .addEntry(entryBuilder
              .startStrField(Component.nullToEmpty("§f[ Bracket Left"), ExtrapvpConfig.elytraPitchBracketLeft)
              .setTooltip(Component.nullToEmpty("§7Left bracket §8([ or < or |)"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchBracketLeft = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startStrField(Component.nullToEmpty("§f] Bracket Right"), ExtrapvpConfig.elytraPitchBracketRight)
              .setTooltip(Component.nullToEmpty("§7Right bracket §8(] or > or |)"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchBracketRight = v)
              .build());

      // ===== DURABILITY WARNING =====
      elytraCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§c━━━ Durability Warning ━━━")).build());

      // A fraction, not a percent: 0.25 means one quarter of durability, and only 0.0 through 1.0
      // passes the field's bounds.
      elytraCategory
          .addEntry(entryBuilder
              .startDoubleField(Component.nullToEmpty("§f⚠ Warning Threshold"), ExtrapvpConfig.elytraPitchDurabilityThreshold)
              .setMin(0.0)
              .setMax(1.0)
              .setTooltip(Component.nullToEmpty("§7Alert when durability drops below §8(0.0-1.0)"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchDurabilityThreshold = v)
              .build());

      // In this screen the threshold above stays a 0.0 to 1.0 fraction whichever way this is set.
      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f% Show as Percentage"), ExtrapvpConfig.elytraPitchDurabilityPercent)
              .setTooltip(Component.nullToEmpty("§7Display as % instead of damage value"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchDurabilityPercent = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startColorField(Component.nullToEmpty("§f🎨 Warning Color"), ExtrapvpConfig.elytraPitchWarningColor)
              .setTooltip(Component.nullToEmpty("§7Color when durability is low"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchWarningColor = v)
              .build());

      elytraCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f§l Bold Warning"), ExtrapvpConfig.elytraPitchWarningBold)
              .setTooltip(Component.nullToEmpty("§7Make warning text bold"))
              .setSaveConsumer(v -> ExtrapvpConfig.elytraPitchWarningBold = v)
              .build());

      // ========== PLAYER HITBOX CATEGORY ==========
      ConfigCategory playerHitboxCategory = builder
          .getOrCreateCategory(Component.nullToEmpty("§c⬢ §4§lPlayer Hitboxes"));

      playerHitboxCategory.addEntry(entryBuilder
          .startTextDescription(Component.nullToEmpty("§7Visualize player collision boxes and targeting"))
          .build());

      playerHitboxCategory.addEntry(entryBuilder
          .startTextDescription(Component.nullToEmpty("§l§6━━━ Behavior ━━━"))
          .build());

      // The sub-options below are saved independently of this master switch.
      playerHitboxCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f✦ Enable Player Hitboxes"), ExtrapvpConfig.playerHitboxEnabled)
              .setTooltip(Component.nullToEmpty("§7Show all player hitboxes"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxEnabled = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f👤 Show Self Hitbox"), ExtrapvpConfig.playerHitboxShowSelf)
              .setTooltip(Component.nullToEmpty("§7Display your own hitbox"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxShowSelf = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f👁 Render Eye Height"),
                  ExtrapvpConfig.playerHitboxRenderEyeHeight)
              .setTooltip(Component.nullToEmpty("§7Horizontal line at eye level"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxRenderEyeHeight = v)
              .build());

      playerHitboxCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f➤ Render Look Direction"),
                      ExtrapvpConfig.playerHitboxRenderLookDirection)
                  .setTooltip(Component.nullToEmpty("§7Blue line showing look direction"))
                  .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxRenderLookDirection = v)
                  .build());

      // Pairs with the target colour field in the Colors section; the two are separate entries.
      playerHitboxCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f🎯 Target Color Change"),
                      ExtrapvpConfig.playerHitboxTargetColor)
                  .setTooltip(Component.nullToEmpty("§7Change color when crosshair is on player"))
                  .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxTargetColor = v)
                  .build());

      playerHitboxCategory
          .addEntry(
              entryBuilder.startBooleanToggle(Component.nullToEmpty("§f❤ Hurt Flash"), ExtrapvpConfig.playerHitboxHurt)
                  .setTooltip(Component.nullToEmpty("§7Flash red when player takes damage"))
                  .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxHurt = v)
                  .build());

      playerHitboxCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§a━━━ Colors ━━━")).build());

      // Player base colour follows the same positional ColorValue order as the projectile entries.
      playerHitboxCategory.addEntry(new ChromaColorEntry(
          Component.nullToEmpty("§f🎨 Base Color"),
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
          entryBuilder.startColorField(Component.nullToEmpty("§f👁 Eye Height Color"),
              ExtrapvpConfig.playerHitboxEyeColor)
              .setTooltip(Component.nullToEmpty("§7Color of eye level line"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxEyeColor = v)
              .build());

      playerHitboxCategory.addEntry(
          entryBuilder.startColorField(Component.nullToEmpty("§f➤ Look Direction Color"),
              ExtrapvpConfig.playerHitboxLookDirectionColor)
              .setTooltip(Component.nullToEmpty("§7Color of look indicator"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxLookDirectionColor = v)
              .build());

      // Saved even while the target colour toggle above is off.
      playerHitboxCategory.addEntry(
          entryBuilder.startColorField(Component.nullToEmpty("§f🎯 Target Color"),
              ExtrapvpConfig.playerHitboxTargetColorValue)
              .setTooltip(Component.nullToEmpty("§7Color when aiming at player"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxTargetColorValue = v)
              .build());

      playerHitboxCategory.addEntry(
          entryBuilder.startColorField(Component.nullToEmpty("§f❤ Hurt Color"), ExtrapvpConfig.playerHitboxHurtColor)
              .setTooltip(Component.nullToEmpty("§7Color when player is damaged"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxHurtColor = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§b━━━ Thickness ━━━")).build());

      // Toggle and value are separate, and the value is saved even while the toggle is off.
      playerHitboxCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f📏 Target Thickness Change"),
                  ExtrapvpConfig.playerHitboxTargetThickness)
              .setTooltip(Component.nullToEmpty("§7Make lines thicker when targeting"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxTargetThickness = v)
              .build());

      // 1.0 to 15.0, a higher ceiling than the projectile thickness's 10.0.
      playerHitboxCategory
          .addEntry(entryBuilder.startFloatField(Component.nullToEmpty("§f📐 Target Thickness Value"),
              ExtrapvpConfig.playerHitboxTargetThicknessValue)
              .setMin(1.0f)
              .setMax(15.0f)
              .setTooltip(Component.nullToEmpty("§7Line thickness when aiming §8(1-15)"))
              .setSaveConsumer(v -> ExtrapvpConfig.playerHitboxTargetThicknessValue = v)
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§d━━━ Credits ━━━")).build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startTextDescription(
                  Component.nullToEmpty("§7Inspired by §bCombat Hitboxes §7(Apache License)"))
              .build());

      playerHitboxCategory
          .addEntry(entryBuilder
              .startTextDescription(Component.nullToEmpty("§7modrinth.com/mod/combat-hitboxes"))
              .build());

      // ========== CROSSHAIR CATEGORY ==========
      ConfigCategory crosshairCategory = builder
          .getOrCreateCategory(Component.nullToEmpty("§e🎯 §6§lCrosshair"));

      crosshairCategory.addEntry(entryBuilder
          .startTextDescription(Component.nullToEmpty("§7Customize your crosshair with colors and styles"))
          .build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(Component.nullToEmpty("\u00a7l\u00a76\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§e✨ CROSSHAIR CREATOR")).build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(Component.nullToEmpty("\u00a7l\u00a76\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")).build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(Component.nullToEmpty("§7Create custom pixel art crosshairs!")).build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(Component.nullToEmpty("§e§l⌨ Press RIGHT SHIFT to open Crosshair Manager"))
              .build());

      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(
              Component.nullToEmpty("§7Draw pixel art, use color picker, and save designs!"))
              .build());

      crosshairCategory.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("")).build());

      crosshairCategory.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§a━━━ Basic Settings ━━━")).build());

      // Enable and hide-vanilla are separate fields, so either can be saved without the other.
      crosshairCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f✦ Enable Custom Crosshair"), ExtrapvpConfig.crosshairEnabled)
              .setTooltip(Component.nullToEmpty("§7Replace vanilla crosshair with custom one"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairEnabled = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f👁 Hide Vanilla Crosshair"), ExtrapvpConfig.crosshairHideVanilla)
              .setTooltip(Component.nullToEmpty("§7Completely hide the default crosshair"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairHideVanilla = v)
              .build());

      // The style is saved as one of these four strings, exactly as spelled.
      crosshairCategory
          .addEntry(entryBuilder
              .startSelector(Component.nullToEmpty("§f✨ Crosshair Style"),
                  new String[] { "CROSS", "DOT", "CIRCLE", "CUSTOM" }, ExtrapvpConfig.crosshairStyle)
              .setTooltip(Component.nullToEmpty("§7Choose crosshair appearance"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairStyle = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§b━━━ Dimensions ━━━")).build());

      crosshairCategory
          .addEntry(entryBuilder.startIntSlider(Component.nullToEmpty("§f📏 Size"), ExtrapvpConfig.crosshairSize, 1, 20)
              .setTooltip(Component.nullToEmpty("§7Length of crosshair lines"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairSize = v)
              .build());

      // 0 is allowed, so the gap can be saved as none.
      crosshairCategory
          .addEntry(entryBuilder.startIntSlider(Component.nullToEmpty("§f○ Gap"), ExtrapvpConfig.crosshairGap, 0, 15)
              .setTooltip(Component.nullToEmpty("§7Space in the center"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairGap = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§d━━━ Effects ━━━")).build());

      // Rainbow and chroma are independent toggles; both can be on at once, and they share the one
      // speed below.
      crosshairCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f🌈 Rainbow Effect"), ExtrapvpConfig.crosshairRainbow)
                  .setTooltip(Component.nullToEmpty("§7Cycle through rainbow colors"))
                  .setSaveConsumer(v -> ExtrapvpConfig.crosshairRainbow = v)
                  .build());

      crosshairCategory
          .addEntry(
              entryBuilder
                  .startBooleanToggle(Component.nullToEmpty("§f✨ Chroma Effect"), ExtrapvpConfig.crosshairChroma)
                  .setTooltip(Component.nullToEmpty("§7Wave-based color shift"))
                  .setSaveConsumer(v -> ExtrapvpConfig.crosshairChroma = v)
                  .build());

      // One speed value drives both rainbow and chroma
      crosshairCategory.addEntry(
          entryBuilder
              .startFloatField(Component.nullToEmpty("§f⚡ Effect Speed"), ExtrapvpConfig.crosshairRainbowSpeed)
              .setMin(0.1f)
              .setMax(10.0f)
              .setTooltip(Component.nullToEmpty("§7Speed for rainbow/chroma §8(0.1-10.0)"))
              .setSaveConsumer(v -> {
                // The initial value shown comes only from crosshairRainbowSpeed; saving copies it
                // into crosshairChromaSpeed too, so a differing chroma speed is overwritten.
                ExtrapvpConfig.crosshairRainbowSpeed = v;
                ExtrapvpConfig.crosshairChromaSpeed = v;
              })
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§8━━━ Outline ━━━")).build());

      crosshairCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f⬛ Enable Outline"), ExtrapvpConfig.crosshairOutlineEnabled)
              .setTooltip(Component.nullToEmpty("§7Add border around crosshair"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairOutlineEnabled = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder
              .startColorField(Component.nullToEmpty("§f🎨 Outline Color"), ExtrapvpConfig.crosshairOutlineColor)
              .setTooltip(Component.nullToEmpty("§7Color of the outline"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairOutlineColor = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder
              .startFloatField(Component.nullToEmpty("§f📐 Outline Thickness"), ExtrapvpConfig.crosshairOutlineThickness)
              .setMin(0.1f)
              .setMax(5.0f)
              .setTooltip(Component.nullToEmpty("§7Outline thickness §8(0.1-5.0)"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairOutlineThickness = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§2━━━ Hittable Detection ━━━")).build());

      // The hittable colour, rainbow, chroma and speed entries below are saved regardless of this
      // toggle.
      crosshairCategory
          .addEntry(entryBuilder.startBooleanToggle(Component.nullToEmpty("§f🎯 Enable Hittable Color"),
              ExtrapvpConfig.crosshairHittableEnabled)
              .setTooltip(Component.nullToEmpty("§7Change color when aiming at player in range"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairHittableEnabled = v)
              .build());

      crosshairCategory.addEntry(
          entryBuilder.startColorField(Component.nullToEmpty("§f✓ Hittable Color"), ExtrapvpConfig.crosshairHittableColor)
              .setTooltip(Component.nullToEmpty("§7Color when aiming at player §8(default: green)"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairHittableColor = v)
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startBooleanToggle(Component.nullToEmpty("§f🌈 Hittable Rainbow"),
              ExtrapvpConfig.crosshairHittableRainbow)
              .setTooltip(Component.nullToEmpty("§7Rainbow when aiming at player"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairHittableRainbow = v)
              .build());

      crosshairCategory.addEntry(entryBuilder
          .startBooleanToggle(Component.nullToEmpty("§f✨ Hittable Chroma"), ExtrapvpConfig.crosshairHittableChroma)
          .setTooltip(Component.nullToEmpty("§7Chroma when aiming at player"))
          .setSaveConsumer(v -> ExtrapvpConfig.crosshairHittableChroma = v)
          .build());

      // Same shared-speed rule as the effect speed above: shown from
      // crosshairHittableRainbowSpeed, saved into both hittable speeds.
      crosshairCategory.addEntry(
          entryBuilder.startFloatField(Component.nullToEmpty("§f⚡ Hittable Effect Speed"),
              ExtrapvpConfig.crosshairHittableRainbowSpeed)
              .setMin(0.1f)
              .setMax(10.0f)
              .setTooltip(Component.nullToEmpty("§7Speed for hittable effects"))
              .setSaveConsumer(v -> {
                ExtrapvpConfig.crosshairHittableRainbowSpeed = v;
                ExtrapvpConfig.crosshairHittableChromaSpeed = v;
              })
              .build());

      crosshairCategory
          .addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("§l§c━━━ Dynamic Features ━━━")).build());

      // The dynamic size amount below is saved even when this is off.
      crosshairCategory
          .addEntry(entryBuilder
              .startBooleanToggle(Component.nullToEmpty("§f⚡ Dynamic Size"), ExtrapvpConfig.crosshairDynamicSize)
              .setTooltip(Component.nullToEmpty("§7Shrink crosshair when aiming at hittable player"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairDynamicSize = v)
              .build());

      crosshairCategory.addEntry(
          entryBuilder.startIntSlider(Component.nullToEmpty("§f📏 Dynamic Size Amount"),
              ExtrapvpConfig.crosshairDynamicSizeAmount, 1, 15)
              .setTooltip(Component.nullToEmpty("§7Size when aiming at player"))
              .setSaveConsumer(v -> ExtrapvpConfig.crosshairDynamicSizeAmount = v)
              .build());

      crosshairCategory.addEntry(entryBuilder.startTextDescription(Component.nullToEmpty("")).build());
      crosshairCategory.addEntry(
          entryBuilder.startTextDescription(
              Component.nullToEmpty("§8Tip: Use Crosshair Manager (RIGHT SHIFT) to create pixel art!"))
              .build());

      builder.setSavingRunnable(ExtrapvpConfig::save);
      // Set together with settingsScreen so both statics describe the same open; tickConfigScreen
      // relies on this pair.
      settingsParent = parent;
      settingsScreen = builder.build();
      return settingsScreen;
    };
  }
}
