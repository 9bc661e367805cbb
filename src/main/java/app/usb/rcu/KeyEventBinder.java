package app.usb.rcu;

import android.view.KeyEvent;
import app.stub.DispatcherProvider;
import briletix.ListenerStub;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class KeyEventBinder extends ListenerStub {
    public final RemoteKeyEventSource owner;
    public final DispatcherProvider listener;

    public KeyEventBinder(final RemoteKeyEventSource owner, final DispatcherProvider listener) {
        this.owner = owner;
        this.listener = listener;
        // Binds this object to the descriptor; the string must exactly match the listener
        // interface name.
        attachInterface(this, "com.hht.support.IOnKeyEventListener");
    }

    /**
     * Each key the vendor service reports goes into the source's key events in the order reported:
     * the emit starts on the calling thread, and resumes on the IO dispatcher if it has to wait.
     */
    @Override
    public void onKeyEvent(KeyEvent event) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(listener.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (scope, continuation) -> new KeyEventEmitter(owner, event).emit(continuation));
    }
}
