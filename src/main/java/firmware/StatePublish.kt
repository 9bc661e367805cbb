package firmware

/** Publishes a public update state. */
suspend fun UpdateStateHolder.publish(state: UpdateState) = stateFlow.emit(state)
