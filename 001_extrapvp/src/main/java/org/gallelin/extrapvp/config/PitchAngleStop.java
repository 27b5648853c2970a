package org.gallelin.extrapvp.config;

/**
 * A gradient stop for pitch-angle coloring.
 * Each stop defines a color that should be used at a specific pitch range.
 */
public class PitchAngleStop {
    /**
     * The bounds are stored as given. Nothing here checks that minPitch is not above maxPitch.
     */
    public int minPitch; // Minimum pitch angle for this color
    public int maxPitch; // Maximum pitch angle for this color
    public int color;    // RGB color value for this angle range
    
    public PitchAngleStop() {
    }
    
    public PitchAngleStop(int minPitch, int maxPitch, int color) {
        this.minPitch = minPitch;
        this.maxPitch = maxPitch;
        this.color = color;
    }
}
