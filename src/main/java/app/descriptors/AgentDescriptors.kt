package app.descriptors

import app.access.AccessPolicy
import app.external.ExternalAppInfo
import app.launcher.KnownLaunchers

/** A voice agent as the agent set names it: its name (the agent's id), the key it is registered under, and its apps. */
class AgentDescriptor(val name: String, val apps: List<ExternalAppInfo> = emptyList(), val key: String = name)

/**
 * The names app.di2.DefinitionLambda3 registers its named agents under: each agent's own id. The fields keep the file's names
 * for the agents (crash = the CastAgent it builds as CrashHandler, search = TimerAgent, report = VisualizerAgent, sync =
 * NewlineSettingsAgent).
 */
object AgentDescriptors {
    val whiteboard = AgentDescriptor("NewlineWhiteboardAgent")
    val crash = AgentDescriptor("NewlineCastAgent")
    val search = AgentDescriptor("NewlineTimerAgent")
    val displaySource = AgentDescriptor("displaySourceAgent")
    val annotations = AgentDescriptor("NewlineAnnotationsAgent")
    val appStore = AgentDescriptor("NewlineAppStoreAgent")
    val report = AgentDescriptor("NewlineVisualizerAgent")
    val engage = AgentDescriptor("NewlineEngageAgent")
    val broadcast = AgentDescriptor("NewlineBroadcastAgent")
    val classroom = AgentDescriptor("NewlineClassroomToolsAgent")
    val sync = AgentDescriptor("NewlineSettingsAgent")
    val browserDescriptors = listOf(AgentDescriptor("NewlineBrowserAgent", KnownLaunchers.CHROME_LIST))
    val sourceBundleDescriptors = listOf(AgentDescriptor("NewlineGoogleDriveAgent", listOf(KnownLaunchers.DRIVE_DOC)))
    val fileViewerDescriptors = listOf(AgentDescriptor("NewlineFileViewerAgent", KnownLaunchers.FILE_MANAGERS))
}

/** Picks, of several agents for one job, the first whose app is installed, else the first. */
open class AgentSelector(private val descriptors: List<AgentDescriptor>, private val policy: AccessPolicy) {
    fun current(): AgentDescriptor =
        descriptors.firstOrNull { descriptor -> descriptor.apps.any { policy.isReserved(it.packageName) } } ?: descriptors.first()
}
