package agent.model

/** Base tool contract: call finds the agent of that id and hands back its actions, or null. */
interface Tool {
    val name: String

    suspend fun call(agentId: String): ToolCallHandler?
}

interface ToolDescriptor : Tool

/** Adds a query-based lookup to Tool. */
interface ToolFinder : Tool {
    suspend fun find(query: String): Any?
}

/** Answers an intent: update speaks text as the reply, fetch gives the request id. */
interface ToolGroup : Tool {
    suspend fun update(text: String): Any?

    suspend fun fetch(): String
}

/** Runs an action of one agent. */
interface ToolCallHandler {
    suspend fun invoke(toolName: String, params: kotlinx.serialization.json.JsonObject): Any?
}
