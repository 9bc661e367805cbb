package org.nortador.nemo;

/** The build's constants, as the Android build would generate them. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "org.nortador.nemo";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "newline";
    public static final int VERSION_CODE = 11905;
    public static final String VERSION_NAME = "1.19.5";
}
