package app.usb.rcu

/** Base of the remote's key singletons. */
abstract class RemoteKey
