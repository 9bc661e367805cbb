package app.connection

import agent.model.Tool

/** Hands out agent tools for one request id. */
interface AccountStore {
    suspend fun createTool(requestId: String): Tool
}
