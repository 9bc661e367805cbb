package firmware

import kotlin.coroutines.Continuation

/** Runs the update check each time the catalogue timestamp changes. */
internal class TimestampCollector(private val owner: UpdateLauncher, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (Long) -> Unit {
    override suspend fun invoke(value: Long) = UpdateAvailabilityCheck(owner)(value)
}
