package reply

import agent.model.Tool
import agent.model.ToolGroup
import app.announcement.AssistantHost

/** Marks an intent as carried out: an empty reply to its request. An action's tool needs none. */
suspend fun acknowledge(tool: Tool, host: AssistantHost) {
    if (tool is ToolGroup) tool.update("")
}
