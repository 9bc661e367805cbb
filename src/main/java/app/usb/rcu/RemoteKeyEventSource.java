/*
 * Collects the support service's key reports into a shared flow: the constructor registers a
 * KeyEventBinder around this source, which passes each key to a KeyEventEmitter. Registration runs
 * once; a failure is logged and sets connectedState to false rather than being thrown.
 */
package app.usb.rcu;

import app.stub.DispatcherProvider;
import app.support2.SupportServiceClient;
import kotlin.ResultKt;
import binding.BindingInitializer;
import kotlin.Result;
import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import prefs.PrefsRepository;
import remote.control.TransferPolicy;
import briletix.SettingServiceBinder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RemoteKeyEventSource implements TransferPolicy {
    public final Logger LOGGER = LoggerFactory.getLogger(RemoteKeyEventSource.class);
    public final MutableSharedFlow keyEvents;
    public final MutableSharedFlow keyEventsReadOnly;

    public RemoteKeyEventSource(final PrefsRepository prefs, final DispatcherProvider listener) {
        // No replay and one buffer slot: new collectors miss earlier keys, an emit waits only
        // while a slow collector leaves the slot full, and keys emitted with no collector are
        // dropped.
        keyEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        keyEventsReadOnly = keyEvents;
        KeyEventBinder keyEventBinder = new KeyEventBinder(this, listener);
        // This cast is outside the try, so a prefs that is not a SupportServiceClient throws from
        // the constructor.
        SupportServiceClient product = ((SupportServiceClient) prefs);
        // Registers the key listener with the support service; a failure marks the client as disconnected.
        Object outcome;
        try {
            BindingInitializer initializer = new BindingInitializer(product, keyEventBinder, 9);
            product.notifyCrashlytics();
            if (SettingServiceBinder.service == null) {
                product.notifyCrashlytics();
                // Thrown only to be caught below, so a null service ends in the same logged,
                // disconnected state.
                throw new IllegalStateException("Radix service is null.");
            }
            initializer.invoke();
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        {
            Throwable error = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
            if(error != null) {
                product.notifyCrashlytics();
                SupportServiceClient.logger2.error("Exception registering newline key event.", error);
                product.connectedState.setValue(Boolean.FALSE);
            }
        }
    }

    @Override
    public MutableSharedFlow getKeyEventsReadOnly() {
        return keyEventsReadOnly;
    }
}
