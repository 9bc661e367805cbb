package process.state;

import prefs.PrefsRepository;

import app.support2.SupportServiceClient;

public final class ProcessStateAdapter implements ProcessState {
    public final PrefsRepository delegate;

    public ProcessStateAdapter(PrefsRepository delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isReady() {
        // Each query casts delegate to SupportServiceClient, so any other delegate type throws
        // ClassCastException. Mapping: isReady uses isLocked, isRunning uses isEnabled, isDone
        // uses isRunning.
        return ((SupportServiceClient) delegate).isLocked();
    }

    @Override
    public final boolean isRunning() {
        return ((SupportServiceClient) delegate).isEnabled();
    }

    @Override
    public final boolean isDone() {
        return ((SupportServiceClient) delegate).isRunning();
    }
}
