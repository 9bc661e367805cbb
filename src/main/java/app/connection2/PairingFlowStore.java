package app.connection2;

import app.access.AccessPolicy;
import app.flow4.TimeUtils;
import app.status.Session;

public final class PairingFlowStore {
    public final Session dispatcher;
    public final TimeUtils timeUtils;
    public String packageId;
    public String url;
    public final AccessPolicy logger;
    public final OpenUrlUseCase store;

    /**
     * Parameter names do not match the fields: logger2 fills dispatcher and analyticsLogger fills
     * timeUtils. packageId and url start null.
     */
    public PairingFlowStore(OpenUrlUseCase preferences2, AccessPolicy sessionStore, Session logger2, TimeUtils analyticsLogger) {
        this.store = preferences2;
        this.logger = sessionStore;
        this.dispatcher = logger2;
        this.timeUtils = analyticsLogger;
    }
}
