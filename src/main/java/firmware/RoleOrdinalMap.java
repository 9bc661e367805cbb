/*
 * Maps each DeviceRole ordinal to a switch case number: Dongle gets 1, Rcu gets 2, and any other
 * slot stays 0.
 */
package firmware;

/**
 * Switch-case indices for DeviceRole ordinals.
 */
public abstract class RoleOrdinalMap {
    public static final int[] $SwitchMap$firmware$DeviceRole;

    static {
        int[] ordinals = new int[DeviceRole.values().length];
        // A missing constant leaves its slot at 0 instead of failing class setup.
        try {
            ordinals[DeviceRole.Dongle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DeviceRole.Rcu.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$firmware$DeviceRole = ordinals;
    }
}
