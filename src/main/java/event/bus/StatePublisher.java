/*
 * Builds a single shared flow, exposed under two names, and takes the config's lazily built map at
 * construction, which forces the map to be computed at that point.
 */
package event.bus;

import config.NetworkState;
import config.Preferences2;

import java.util.LinkedHashSet;
import java.util.Map;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.slf4j.LoggerFactory;

/**
 * Exposes a shared flow and the map provided by the configuration.
 */
public final class StatePublisher {
    /**
     * With no replay, late subscribers miss earlier events; the single extra buffer slot lets one
     * emit proceed before a slow subscriber makes emitters suspend.
     */
    public final MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);

    public final MutableSharedFlow flowAlias = flow;

    public final Map stateMap;

    static {
        LoggerFactory.getLogger(StatePublisher.class);
    }

    public StatePublisher(final Preferences2 config) {
        new LinkedHashSet();
        // The cast requires config to be a NetworkState; any other Preferences2 throws
        // ClassCastException.
        this.stateMap = (Map) ((NetworkState) config).getLazyMap().getValue();
    }
}
