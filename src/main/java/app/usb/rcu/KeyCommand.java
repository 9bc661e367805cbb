package app.usb.rcu;

/**
 * Whether the remote's client side is connected.
 */
public interface KeyCommand {
    kotlinx.coroutines.flow.StateFlow<Boolean> getIsConnected();
}
