package image;

/**
 * Declaration order fixes the ordinals, SRGB 0 and DISPLAY_P3 1; reordering changes them.
 */
public enum ColorSpace {
    /** Default color space, sRGB. */
    SRGB,

    /** The Display P3 color space. */
    DISPLAY_P3
}
