/*
 * Turns package-manager changes into ADDED and REMOVED agent changes and remembers which agent ids
 * each package has declared. scanPackageChanges asks for the packages changed since the last seen
 * sequence number and moves that number forward. It then passes each package to registerAgents,
 * which reads the package's metadata and inventory string array. agentsByPackage is shared by both
 * methods: registerAgents fills it, and the caller empties a package's entry once that package is
 * gone.
 */
package normebex

import agentdata.AgentChange
import agentdata.AgentInfo
import agentdata.ChangeStatus
import agents.AgentScanner
import android.content.pm.ChangedPackages
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class AgentPackageScanner(private val packageManager: PackageManager) :
    AgentScanner {

    /**
     * Starts at 0, so the first scan asks for every change the system reports; later scans ask
     * only for changes since the last result.
     */
    private var lastSequenceNumber = 0
    /**
     * Maps a package name to the agent ids reported as ADDED and not yet reported as REMOVED.
     */
    private val agentsByPackage = HashMap<String, List<String>>()

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(AgentPackageScanner::class.java)
    }

    override suspend fun scanPackageChanges(): List<AgentChange> {
        val changes = mutableListOf<AgentChange>()
        val newPackages = ArrayList<String>()

        // A null result means nothing changed, so newPackages stays empty and the scan returns an
        // empty list.
        val changedPackages: ChangedPackages? =
           packageManager.getChangedPackages(lastSequenceNumber)

        if (changedPackages != null) {
            logger.debug("The Package Registry has been updated since the last sequence number, which was $lastSequenceNumber")
            newPackages.addAll(changedPackages.packageNames)
            lastSequenceNumber = changedPackages.sequenceNumber
            logger.debug("The sequence number has been updated to $lastSequenceNumber")
        }

        // registerAgents returns true only when the package cannot be found. For example, an
        // uninstalled package with recorded agents a and b yields REMOVED a and REMOVED b.
        for (app in newPackages) {
            // Deleting Apps here
            if (!registerAgents(app, changes)) {
                continue
            }

            logger.info("Deleted App: $app")

            // remove returns null when no agents were recorded, so nothing is added in that case.
            agentsByPackage.remove(app)?.forEach {
                changes.add(AgentChange(it, app, ChangeStatus.REMOVED, null))
                logger.info("Agent '${it}' from package '$app' unregistered.")
            }
        }
        return changes
    }

    // Returns true when the package is no longer installed.
    private fun registerAgents(app: String, changes: MutableList<AgentChange>): Boolean {
        try {
            // API 33 and later use the ApplicationInfoFlags overload; older versions take int
            // flags. GET_META_DATA is needed for metaData to be filled in.
            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(
                    app,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                packageManager.getApplicationInfo(
                    app,
                    PackageManager.GET_META_DATA
                )
            }

            logger.info("New Or Updated App: $app")

            // Agents recorded for an earlier version are unregistered; the current ones are added again below.
            agentsByPackage.remove(app)?.forEach {
                changes.add(AgentChange(it, app, ChangeStatus.REMOVED, null))
            }

            // These early returns come after the removals above, so a package that drops the
            // metadata or the flag loses all of its agents.
            val metaData = applicationInfo.metaData ?: return false
            if (!metaData.getBoolean("org.nortador.metadata.agent.registered", false)) return false

            // A missing key gives 0, which is not a valid resource id, so getStringArray throws
            // NotFoundException and the catch below handles it.
            val arrayResourceId = metaData.getInt("org.nortador.metadata.agent.inventory")

            val resources = packageManager.getResourcesForApplication(app)

            val stringArray = try {
                resources.getStringArray(arrayResourceId)
            } catch (e: Resources.NotFoundException) {
                logger.error(e.message)
                return false
            }

            // Each entry is decoded as a JSON AgentInfo. A bad entry is logged and skipped, and
            // the other entries still register.
            for (item in stringArray) {
                try {
                    val fields = Json.decodeFromString<AgentInfo>(item)

                    changes.add(AgentChange(fields.agentId, app, ChangeStatus.ADDED, fields))

                    // Builds a new list each time. If an agent id appears twice in the array, it
                    // is recorded twice.
                    agentsByPackage[app] =
                        agentsByPackage.getOrDefault(app, emptyList()) + fields.agentId
                } catch (e: SerializationException) {
                    logger.error(e.message)
                } catch (e: IllegalArgumentException) {
                    logger.error(e.message)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // This can be thrown by getApplicationInfo or by getResourcesForApplication. Returning
            // true tells the caller to unregister the package.
            return true
        }
        return false
    }
}
