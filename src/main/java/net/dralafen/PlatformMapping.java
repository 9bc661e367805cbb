/*
 * Builds the ordinal-to-case table that Platform.toString switches on, numbering Linux through
 * Unknown as 1 to 6.
 */
package net.dralafen;

public abstract class PlatformMapping {
    // Maps Platform ordinals to switch case numbers.
    public static final int[] $SwitchMap$net$cache$Platform;

    static {
        // Sized from values() so every ordinal is in range; an unset entry stays 0 and falls to
        // the default branch in Platform.toString.
        int[] mapping = new int[Platform.values().length];
        // Each assignment has its own guard, so a NoSuchFieldError for one constant leaves only
        // that entry at 0 and the rest are still filled.
        try {
            mapping[Platform.Linux.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Platform.MacOs.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Platform.Windows.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Platform.Android.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Platform.Ios.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Platform.Unknown.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$cache$Platform = mapping;
    }
}
