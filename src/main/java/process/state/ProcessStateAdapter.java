package process.state;

import prefs.PrefsRepository;

import app.support2.SupportServiceClient;

public final class ProcessStateAdapter implements ProcessState {
    public final PrefsRepository delegate;

    public ProcessStateAdapter(PrefsRepository delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isFrozen() {
        // Each query casts delegate to SupportServiceClient, so any other delegate type throws
        // ClassCastException. Mapping: isFrozen uses isLocked, freeze uses isEnabled, unfreeze uses
        // isRunning.
        return ((SupportServiceClient) delegate).isLocked();
    }

    @Override
    public final boolean freeze() {
        return ((SupportServiceClient) delegate).isEnabled();
    }

    @Override
    public final boolean unfreeze() {
        return ((SupportServiceClient) delegate).isRunning();
    }
}
