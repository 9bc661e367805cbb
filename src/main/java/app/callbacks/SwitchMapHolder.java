/*
 * Maps OperatingSystem ordinals to switch case numbers: Windows gets 1 and every other constant
 * stays 0.
 */
package app.callbacks;

import app.platform.OperatingSystem;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$platform$OperatingSystem;

    static {
        int[] iArr = new int[OperatingSystem.values().length];
        try {
            // A NoSuchFieldError leaves the array all zeros.
            iArr[OperatingSystem.Windows.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime; leave the slot unmapped
        }
        $SwitchMap$app$platform$OperatingSystem = iArr;
    }
}
