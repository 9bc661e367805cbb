package agentdata

import kotlinx.serialization.Serializable

/** One entry of an app's agent inventory (a JSON string in its string-array resource). */
@Serializable
data class AgentInfo(val agentId: String, val name: String, val intentReceiver: String)

enum class ChangeStatus { ADDED, REMOVED }

/** An agent that appeared in or left an installed package; info is null for removals. */
data class AgentChange(val agentRecordId: String, val packageName: String, val kind: ChangeStatus, val info: AgentInfo?)
