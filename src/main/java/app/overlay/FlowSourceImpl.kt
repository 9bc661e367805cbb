package app.overlay

import kotlinx.coroutines.flow.flow

/** Every device is supported. */
class FlowSourceImpl : FlowSource {
    override val state = flow { TrueEmitter(this@FlowSourceImpl).emitTrue(this) }
}
