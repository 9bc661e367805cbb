/*
 * Pairs a remote key with an action string.
 */
package app.usb.rcu

data class RemoteControlUnitKeyEvent(val key: RemoteKey, val action: String)
