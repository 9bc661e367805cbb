package remote.control

import kotlinx.coroutines.flow.Flow

/** The source of the remote's key events (in.KeyEventData) that RemoteControlRepository forwards to its bus. */
interface TransferPolicy {
    val keyEventsReadOnly: Flow<*>
}
