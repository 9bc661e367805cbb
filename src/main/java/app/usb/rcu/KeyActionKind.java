/*
 * Empty marker subtype of KeyAction; NoneAction implements it directly.
 */
package app.usb.rcu;

public interface KeyActionKind extends KeyAction {
}
