package event.bus;

import config.Preferences2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Holds subscribers, pending keys and a shared event flow.
 */
public final class EventBus {

    public static final xo.c_2 LOG = xo.e.c(EventBus.class);

    public final Preferences2 config;

    public final LinkedHashMap subscribers = new LinkedHashMap();
    public final LinkedHashSet pendingKeys = new LinkedHashSet();

    /**
     * No replay and one extra buffer slot. Late subscribers miss earlier events, and an emit
     * suspends only while that slot is occupied.
     */
    public final MutableSharedFlow sharedEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);

    /**
     * Same instance as sharedEvents, not a separate flow.
     */
    public final MutableSharedFlow eventFlow = sharedEvents;

    public EventBus(final Preferences2 config) {
        this.config = config;
    }
}
