package app.usb.rcu;

/**
 * A marker interface with no methods; implementing it adds no behaviour.
 */
public interface KeyCommand {
}
