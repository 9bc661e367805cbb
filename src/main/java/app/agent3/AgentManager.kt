/*
 * Runs a background coroutine, started as soon as the object is built, that repeatedly asks the
 * package scanner for changes and mirrors them into the registry. Added changes that carry info
 * become an AndroidIntentAgent wrapped in an AgentEntry and are registered; removed changes are
 * unregistered by record id. The scope combines a SupervisorJob, the IO dispatcher and a handler,
 * so any exception from scanning or registering ends the polling coroutine and is only logged.
 */
package app.agent3

import android.app.Application
import agentdata.ChangeStatus
import agentregistry.AgentEntry
import agentregistry.AgentRegistry
import normebex.AgentPackageScanner
import normebex.AndroidIntentAgent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Launches and monitors the scanning job for the agent manager.
 */
internal class AgentManager(
    private val context: Application,
    private val agentSource: AgentPackageScanner,
    private val registry: AgentRegistry
) {

    companion object {
        val LOG = org.slf4j.LoggerFactory.getLogger(AgentManager::class.java)
    }

    private val scope = CoroutineScope(
            SupervisorJob() +
                    Dispatchers.IO +
                    CoroutineExceptionHandler { _, e -> LOG.error("Agent manager failed.", e) }
    )

    init {
        scope.launch {
            // Poll for agent package changes every 5 seconds while the scope is active
            while (isActive) {
                val changes = agentSource.scanPackageChanges()
                for (change in changes) {
                    when (change.kind) {
                        ChangeStatus.ADDED -> {
                            // An ADDED change whose info is null is skipped, so no entry is
                            // registered for it.
                            change.info?.let { info ->
                                val agent = AndroidIntentAgent(context, change.packageName, info.intentReceiver)
                                val entry = AgentEntry(agent, change.agentRecordId)
                                registry.registerAgent(entry)
                                LOG.info("Agent '${info.name}' from package '${change.packageName}' registered.")
                            }
                        }

                        ChangeStatus.REMOVED -> {
                            // Removal uses only agentRecordId, the same id that was stored in the
                            // AgentEntry when the agent was registered.
                            registry.unregisterAgent(change.agentRecordId)
                        }
                    }
                }
                // The wait comes after processing, so each cycle takes five seconds plus the scan
                // time.
                delay(5000L)
            }
        }
    }
}
