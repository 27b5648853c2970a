package org.gallelin.extrapvp;

/**
 * Utility class to get/set the current line width for rendering operations.
 */
public class LineWidthAccessor {
    /**
     * One shared value for all callers; a set width stays until reset or the next set.
     */
    public static float currentLineWidth = 1.0f;

    /**
     * Sets the line width for subsequent rendering operations.
     *
     * @param width The line width
     */
    public static void setLineWidth(float width) {
        currentLineWidth = width;
    }

    /**
     * Gets the current line width.
     *
     * @return The current line width
     */
    public static float getLineWidth() {
        return currentLineWidth;
    }

    /**
     * Resets the line width to the default (1.0f).
     */
    public static void reset() {
        // Same default as the field's initial value.
        currentLineWidth = 1.0f;
    }
}
