package app.routing

import agent.model2.Message

/** One stage that a message from the cloud passes through. */
interface Step {
    suspend fun consume(message: Message): Any?
}
