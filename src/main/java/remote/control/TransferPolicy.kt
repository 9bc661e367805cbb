package remote.control

/** The source of the remote's key events that RemoteControlRepository forwards to its bus. */
interface TransferPolicy
