/*
 * Empty marker interface; KeyActionKind extends it, and NoneAction implements that.
 */
package app.usb.rcu;

public interface KeyAction {
}
