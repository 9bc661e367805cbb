package event.bus;

import app.usb.rcu.RemoteControlUnitKeyEvent;
import app.usb.rcu.RemoteKey;
import config.NetworkState;
import config.Preferences2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Holds subscribers (the remote keys held down, each with the key codes that pressed it), pending keys (the key codes
 * held down) and a shared event flow.
 */
public final class EventBus {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(EventBus.class);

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

    /**
     * Takes one key code going down (action 1) or up (any other action). When the codes held down make up one of the
     * remote's keys in the config's key table, that key is PRESSED; when one of its codes comes up, it is RELEASED.
     * Returns that event, or null when the change makes up no key (a modifier, a repeat).
     */
    public final RemoteControlUnitKeyEvent decode(final int keyCode, final int action) {
        if (action == 1) {
            pendingKeys.add(keyCode);
            final RemoteKey key = ((NetworkState) config).getLazyMap().getValue().get(new LinkedHashSet(pendingKeys));
            if (key == null || subscribers.containsKey(key)) {
                return null;
            }
            subscribers.put(key, new LinkedHashSet(pendingKeys));
            return new RemoteControlUnitKeyEvent(key, "PRESSED");
        }
        pendingKeys.remove(keyCode);
        for (final Iterator it = subscribers.entrySet().iterator(); it.hasNext(); ) {
            final Map.Entry entry = (Map.Entry) it.next();
            if (((java.util.Set) entry.getValue()).contains(keyCode)) {
                it.remove();
                return new RemoteControlUnitKeyEvent((RemoteKey) entry.getKey(), "RELEASED");
            }
        }
        return null;
    }
}
