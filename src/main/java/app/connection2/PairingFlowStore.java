package app.connection2;

import app.access.AccessPolicy;
import app.flow4.TimeUtils;
import app.status.Session;

public final class PairingFlowStore {
    public final Session dispatcher;
    public final TimeUtils logger;
    public String pairingCode;
    public String remoteName;
    public final AccessPolicy store;
    public final OpenUrlUseCase preferences;

    /**
     * Parameter names do not match the fields: logger2 fills dispatcher and analyticsLogger fills
     * logger. pairingCode and remoteName start null.
     */
    public PairingFlowStore(OpenUrlUseCase preferences2, AccessPolicy sessionStore, Session logger2, TimeUtils analyticsLogger) {
        this.preferences = preferences2;
        this.store = sessionStore;
        this.dispatcher = logger2;
        this.logger = analyticsLogger;
    }
}
