// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a slider whose value (0..1)
// follows the mouse while it is pressed or dragged on it.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * There is no arrow-key handling here, unlike Minecraft's slider.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;
    private boolean dragging;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void onClick(double mouseX, double mouseY) {
        dragging = true;
        setValueFromMouse(mouseX);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (!dragging || !active) {
            return false;
        }
        setValueFromMouse(event.x());
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        dragging = false;
        return false;
    }

    private void setValueFromMouse(double mouseX) {
        double newValue = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (double) (width - 8)));
        if (newValue != value) {
            value = newValue;
            applyValue();
        }
        updateMessage();
    }
}
