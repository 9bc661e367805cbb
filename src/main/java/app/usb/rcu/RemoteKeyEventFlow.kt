/*
 * Wraps a key event flow, handing all collection to it and overriding only toString.
 */
package app.usb.rcu

import `in`.KeyEventData
import kotlinx.coroutines.flow.Flow

data class RemoteKeyEventFlow(
    private val flow: Flow<KeyEventData>
) : Flow<KeyEventData> by flow {

    override fun toString(): String = "GetRemoteControlUnitKeyEvents(flow=$flow)"
}
