package welronor

import app.agent2.AgentRecord
import app.agent2.ForegroundAgents
import app.launcher.KnownLaunchers
import app.window.WindowInfo
import app.window.WindowType

/**
 * The windows on screen and the agents known at one moment. An agent is in front while an activity
 * window of its app is on screen, and selected while that window has focus. An agent's app is the
 * companion app its own code opens (KnownLaunchers), looked up by the agent's id.
 */
class WindowAgentSnapshot(val windows: List<WindowInfo>, val agents: Set<AgentRecord>) {
    /** The agent of the focused activity window's app, or null. */
    val selectedAgent: Lazy<AgentRecord?> = lazy {
        windows.firstOrNull { it.isFocused && it.type == WindowType.Activity }?.let(::agentOf)
    }

    /** The selected agent's name and the names of all agents with a window on screen. */
    fun foregroundAgents() = ForegroundAgents(
        selectedAgent.value?.agentName,
        windows.filter { it.type == WindowType.Activity }.mapNotNull { agentOf(it)?.agentName }.toSet(),
    )

    private fun agentOf(window: WindowInfo) = agents.firstOrNull { window.packageId in APPS[it.agentName].orEmpty() }

    private companion object {
        val APPS: Map<String, List<String>> = mapOf(
            "NewlineBrowserAgent" to KnownLaunchers.CHROME_LIST.map { it.packageName },
            "NewlineCastAgent" to listOf(KnownLaunchers.NEWLINE_CAST.packageName),
            "NewlineBroadcastAgent" to listOf(KnownLaunchers.BROADCAST_APP.packageName),
            "NewlineVisualizerAgent" to listOf(KnownLaunchers.VISUALIZER.packageName),
            "NewlineSettingsAgent" to listOf(KnownLaunchers.SETTINGS.packageName),
            "NewlineEngageAgent" to listOf(KnownLaunchers.WBC_WEB.packageName),
            "NewlineGoogleDriveAgent" to listOf(KnownLaunchers.DRIVE_DOC.packageName),
            "NewlineGoogleSheetsAgent" to listOf(KnownLaunchers.SHEETS_DOC.packageName),
            "NewlineClassroomToolsAgent" to listOf(KnownLaunchers.GADGETS.packageName),
            "NewlineWhiteboardAgent" to listOf(KnownLaunchers.WHITEBOARD.packageName),
            "NewlineAnnotationsAgent" to listOf(KnownLaunchers.ANNOTATION.packageName),
            "NewlineAppStoreAgent" to KnownLaunchers.MARKET_LIST.map { it.packageName },
            "NewlineFileViewerAgent" to KnownLaunchers.FILE_MANAGERS.map { it.packageName },
        )
    }
}
