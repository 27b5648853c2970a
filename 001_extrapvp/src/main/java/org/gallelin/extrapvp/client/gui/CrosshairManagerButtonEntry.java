/*
 * Holds two Minecraft chat Components, a field name and a button text, fixed at construction and
 * read through plain accessors.
 */
package org.gallelin.extrapvp.client.gui;

import net.minecraft.network.chat.Component;

public final class CrosshairManagerButtonEntry {

   private final Component fieldName;

   private final Component buttonText;

   /**
    * Stores both arguments as given, with no null check or copying.
    */
   public CrosshairManagerButtonEntry(Component fieldName, Component buttonText) {

      this.fieldName = fieldName;
      this.buttonText = buttonText;
   }

   public Component fieldName() {

      return this.fieldName;
   }

   public Component buttonText() {

      return this.buttonText;
   }
}
