/*
 * Lookup table from DeviceRole ordinal to case number, with Dongle as 1 and Rcu as 2. It has the
 * same content as RoleOrdinalMap.
 */
package firmware;

/**
 * Switch-case indices for DeviceRole ordinals.
 */
public abstract class RoleOrdinalMapAlt {
    public static final int[] $SwitchMap$firmware$DeviceRole;

    static {
        int[] ordinals = new int[DeviceRole.values().length];
        // NoSuchFieldError is swallowed so an absent role just leaves 0.
        try {
            ordinals[DeviceRole.Dongle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DeviceRole.Rcu.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$firmware$DeviceRole = ordinals;
    }
}
