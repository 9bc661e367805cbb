package app.usb.rcu;

import app.stub.DispatcherProvider;
import briletix.ListenerStub;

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
}
