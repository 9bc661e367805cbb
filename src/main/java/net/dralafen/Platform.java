/*
 * Lists host platforms and renders each one as a lowercase name. toString looks up the ordinal in
 * PlatformMapping instead of switching on the constant itself.
 */
package net.dralafen;

import kotlin.NoWhenBranchMatchedException;

public enum Platform {
    Linux, MacOs, Windows, Android, Ios, Unknown;


    @Override
    public String toString() {
        switch (PlatformMapping.$SwitchMap$net$cache$Platform[ordinal()]) {
            case 1:
                return "linux";
            case 2:
                return "macos";
            case 3:
                return "windows";
            case 4:
                return "android";
            case 5:
                return "ios";
            case 6:
                return "unknown";
            // Reached only when the mapping holds 0 for this ordinal, that is, when its
            // initializer left that entry unset.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
