/*
 * Intercepts client commands before they are sent. Any command whose first word is "fightcam" is
 * consumed here and never reaches the server; all others pass through. A three-word command goes
 * to apply, which checks the value, writes the matching ExtrapvpConfig field, saves the config and
 * returns a confirmation. Any other word count, or a rejected value, produces the usage text
 * instead. Either result is shown to the local player as an overlay message.
 */
package org.gallelin.extrapvp.client.fightcam;

import java.util.Locale;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Client commands of the fight cam, kept from the server:
 * {@code /fightcam p1 NAME}, {@code /fightcam p2 NAME}, {@code /fightcam anchor avg|p1|p2},
 * {@code /fightcam height avg|p1|p2}, {@code /fightcam distance auto|N}, {@code /fightcam pearls on|off},
 * {@code /fightcam lines on|off}, {@code /fightcam phase on|off}.
 */
public final class FightCamCommands {
    /**
     * The one reply for every rejected input, whether the word count, the setting name or the
     * value is wrong.
     */
    private static final String USAGE = "Usage: /fightcam p1|p2 <name>, anchor|height avg|p1|p2, distance auto|<blocks>, pearls|lines|phase on|off";

    private FightCamCommands() {
    }

    public static void register() {
        ClientSendMessageEvents.ALLOW_COMMAND.register(command -> {
            // Trimming and splitting on whitespace runs means "fightcam  p1  Steve" still gives
            // three words; an empty command gives a single empty word, so args[0] always exists.
            String[] args = command.trim().split("\\s+");
            if (!args[0].equalsIgnoreCase("fightcam")) {
                // Returning true lets the command continue to the server unchanged.
                return true;
            }
            // Only exactly three words are parsed, so a name containing spaces gets the usage
            // text. The setting is lowercased, but the value is passed as typed so player names
            // keep their case.
            reply(args.length == 3 ? apply(args[1].toLowerCase(Locale.ROOT), args[2]) : USAGE);
            // Returning false cancels sending, both for applied settings and for the usage reply.
            return false;
        });
    }

    private static String apply(String setting, String value) {
        String lower = value.toLowerCase(Locale.ROOT);
        // Computed once and checked only by the anchor and height cases.
        boolean mode = lower.equals("avg") || lower.equals("p1") || lower.equals("p2");
        switch (setting) {
            // Names are stored as typed, without validation; the controller trims them and matches
            // them ignoring case.
            case "p1" -> ExtrapvpConfig.fightCamPlayer1 = value;
            case "p2" -> ExtrapvpConfig.fightCamPlayer2 = value;
            case "anchor", "height" -> {
                if (!mode) {
                    return USAGE;
                }
                if (setting.equals("anchor")) {
                    // Stored lowercase so it matches the controller's "p1"/"p2" cases; "avg" falls
                    // to the controller's default midpoint.
                    ExtrapvpConfig.fightCamAnchorMode = lower;
                } else {
                    ExtrapvpConfig.fightCamHeightMode = lower;
                }
            }
            case "distance" -> {
                if (lower.equals("auto")) {
                    ExtrapvpConfig.fightCamDistanceMode = "auto";
                    ExtrapvpConfig.fightCamAutoDistance = true;
                } else {
                    try {
                        // "70" is clamped to 64 and "-3" to 0. "NaN" and "Infinity" parse without
                        // an exception, so the isFinite check is what rejects them.
                        float distance = Float.parseFloat(value);
                        if (!Float.isFinite(distance)) {
                            return USAGE;
                        }
                        ExtrapvpConfig.fightCamDistance = Math.max(0.0f, Math.min(64.0f, distance));
                    } catch (NumberFormatException e) {
                        return USAGE;
                    }
                    // Fixed mode is set only after a successful parse, so a rejected value leaves
                    // every distance setting as it was.
                    ExtrapvpConfig.fightCamDistanceMode = "fixed";
                    ExtrapvpConfig.fightCamAutoDistance = false;
                }
            }
            case "pearls", "lines", "phase" -> {
                if (!lower.equals("on") && !lower.equals("off")) {
                    return USAGE;
                }
                boolean on = lower.equals("on");
                switch (setting) {
                    case "pearls" -> ExtrapvpConfig.fightCamTrackPearls = on;
                    case "lines" -> ExtrapvpConfig.fightCamDrawLines = on;
                    // The default branch can only be "phase", since the outer case admits just
                    // three names.
                    default -> ExtrapvpConfig.fightCamDontPhase = on;
                }
            }
            default -> {
                return USAGE;
            }
        }
        // Only accepted values reach this line; every early return skips the save.
        ExtrapvpConfig.save();
        // The raw value is echoed, so "distance 70" replies "Fight cam distance: 70" even though
        // 64 was stored.
        return "Fight cam " + setting + ": " + value;
    }

    private static void reply(String message) {
        Minecraft client = Minecraft.getInstance();
        // With no player, for example outside a world, the reply is dropped silently.
        if (client.player != null) {
            client.player.sendOverlayMessage(Component.literal(message));
        }
    }
}
