package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's constants (served only for AndroidX): the ones this app uses and
 * the result extra of the gallery stand-in.
 */
public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    /** ArrayList of picked file paths in the gallery's result Intent; a host may put its own there. */
    public static final String EXTRA_RESULT_SELECTION = "picked_paths";
}
