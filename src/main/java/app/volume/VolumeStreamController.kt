/*
 * Mirrors a player's volume into a state flow and applies mute, unmute and volume requests to it.
 * A background job polls the player every 250 ms and republishes the level, reporting a muted
 * player as volume 0. Each request takes the shared mutex and stops polling. It then calls the
 * player, logging any failure instead of rethrowing it, and publishes, which restarts polling. The
 * mutex keeps a poll from publishing while a request is changing the player.
 */
package app.volume

import app.audio3.PlaybackControlWrapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.LoggerFactory

class VolumeStreamController(
    val device: PlaybackControlWrapper,
    val scope: CoroutineScope,
) {

    private var updateJob: Job? = null
    private val mutex = Mutex()
    private val log = LoggerFactory.getLogger(VolumeStreamController::class.java)
    /**
     * States built here always carry a null effect and report volume 0 while the player is muted.
     */
    val state: MutableStateFlow<VolumeState>

    init {
        val player = (device as PlaybackControlWrapper).control
        val position = player.currentVolume()
        val volume = if (player.isMuted()) 0 else position

        state = MutableStateFlow(VolumeState(device.session, volume, null))

        scope.launch {
            log.debug("Stream initial state: {}", state.value)
            // drop(1) skips the initial value already logged above, so only later changes are
            // logged.
            state.drop(1).collectLatest { log.debug("Stream state changed: {}", it) }
        }

        // Start polling updates
        startUpdates()
    }


    // Poll the player every 250 ms unless polling is already running
    private fun startUpdates() {
        // This runs on every publish, including from inside the polling job itself, so the check
        // keeps a second poller from starting.
        if (updateJob?.isActive == true) return

        updateJob = scope.launch {
            try {
                log.debug("Stream running polled updates")
                while (isActive) {
                    delay(250)
                    mutex.withLock {
                        publishState()
                    }
                }
            } catch (e: CancellationException) {
                log.debug("Stream updates job cancelled")
                // Rethrowing lets the cancellation complete normally for cancelAndJoin and the
                // scope.
                throw e
            }
        }
    }

    // Mute the player and publish the new state
    suspend fun mute() {
        mutex.withLock {
            log.debug("Stream request to mute")
            // Polling stops before the player is touched so no poll runs mid-change; publishState
            // below restarts it.
            stopUpdates()
            try {
                (device as PlaybackControlWrapper).control.mute()
            } catch (e: Exception) {
                log.error("Stream failed to mute", e)
            }
            publishState()
        }
    }

    // Unmute the player, raising the volume to 1 if it is 0
    suspend fun unmute() {
        mutex.withLock {
            log.debug("Stream request to unMute")
            stopUpdates()
            try {
                val player = (device as PlaybackControlWrapper).control
                player.unmute()

                // Ensure we actually increase from 0
                val position = player.currentVolume()
                player.isMuted()
                // Example: a player unmuted at position 0 would still be silent, so it is moved to
                // position 1.
                if (position == 0) {
                    player.setPosition(1)
                }
            } catch (e: Exception) {
                log.error("Stream failed to unMute", e)
            }
            publishState()
        }
    }

    // Mute at 0, otherwise unmute and apply the volume
    suspend fun setVolume(volume: Int) {
        mutex.withLock {
            log.debug("Stream request to setVolume($volume)")
            stopUpdates()
            try {
                val player = (device as PlaybackControlWrapper).control
                // Example: setVolume(0) mutes and leaves the position as it was; setVolume(30)
                // unmutes, then moves to 30.
                if (volume == 0) {
                    player.mute()
                } else {
                    player.unmute()
                    player.setPosition(volume)
                }
            } catch (ex: Exception) {
                log.error("Stream failed to set volume($volume)", ex)
            }
            publishState()
        }
    }

    private suspend fun stopUpdates() {
        val job = updateJob
        if (job == null) {
            log.trace("Stream won't stop updates, not running")
            return
        }

        // Waits until the poll loop has fully ended, so the old job cannot publish after this
        // request.
        job.cancelAndJoin()

        updateJob = null
        log.debug("Stream updates stopped")
    }

    private fun publishState() {
        val player = (device as PlaybackControlWrapper).control
        val position = player.currentVolume()
        val updatedVolume = if (player.isMuted()) 0 else position
        val new = VolumeState(device.session, updatedVolume, null)
        // When called from the poll loop, the job is still active, so nothing new is launched.
        startUpdates()
        state.value = new
    }

}
