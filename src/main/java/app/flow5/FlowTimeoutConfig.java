package app.flow5;

import app.player.PlayerController;

/**
 * Gives access to the default {@link FlowTimeouts}.
 */
public interface FlowTimeoutConfig extends PlayerController {
    /**
     * Every implementer sees FlowTimeouts.instance, so all of them share one timeout object.
     */
    public static final FlowTimeouts DEFAULT = FlowTimeouts.instance;
}
