/*
 * Immutable holder whose three values are set once in the constructor and read back through
 * accessors. It stores the action without running it, and it checks no argument for null.
 */
package org.gallelin.extrapvp.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Holds the label, button text and action of a clickable button entry.
 */
public final class ActionButtonEntry {
    private final Component fieldName;
    private final Component buttonText;
    private final Runnable action;

    public ActionButtonEntry(Component fieldName, Component buttonText, Runnable action) {
        this.fieldName = fieldName;
        this.buttonText = buttonText;
        this.action = action;
    }

    public Component fieldName() { return fieldName; }
    public Component buttonText() { return buttonText; }
    public Runnable action() { return action; }
}
