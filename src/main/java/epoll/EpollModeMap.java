/*
 * Lookup table indexed by EpollMode ordinal: EDGE_TRIGGERED maps to 1, LEVEL_TRIGGERED to 2, other
 * slots stay 0; a missing constant is skipped.
 */
package epoll;

import io.netty.channel.epoll.EpollMode;

public abstract class EpollModeMap {
    public static final int[] $SwitchMap$io$netty$channel$epoll$EpollMode = new int[EpollMode.values().length];

    static {
        try {
            $SwitchMap$io$netty$channel$epoll$EpollMode[EpollMode.EDGE_TRIGGERED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$netty$channel$epoll$EpollMode[EpollMode.LEVEL_TRIGGERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
