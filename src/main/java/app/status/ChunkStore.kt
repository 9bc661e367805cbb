package app.status

import android.provider.AlarmClock
import app.access.AccessPolicy
import app.agent.TimerContextElement
import app.agent.TimerContextElement.TIME_STATE
import app.launcher.KnownLaunchers
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import prefs.PrefsRepository

/**
 * The timer session, the single built by app.di2.ModuleDefinition5 28 (the one class of this package that DI file builds;
 * its SyncController 12 takes the Session). Its timers count down once a second while active and are gone at their end;
 * start and stop open and close the panel's clock app (KnownLaunchers.DESK_CLOCK) on its timers.
 */
class ChunkStore(val policy: AccessPolicy, val prefs: PrefsRepository) : Session {
    private val timers = MutableStateFlow<List<TimerContextElement>>(emptyList())

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun start() {
        policy.checkEditAccess(KnownLaunchers.DESK_CLOCK) { it.action = AlarmClock.ACTION_SHOW_TIMERS }
    }

    override fun setTimeout(timeout: Long) {
        val id = UUID.randomUUID().toString()
        timers.update { it + TimerContextElement(id, timeout.toInt(), TimerContextElement.TIME_TYPE.TIMER, TIME_STATE.ACTIVE, null) }
        scope.launch {
            while (timers.value.any { it.id == id }) {
                delay(1_000)
                timers.update { list ->
                    list.mapNotNull { if (it.id != id || it.state != TIME_STATE.ACTIVE) it else it.copy(timerInSeconds = it.timerInSeconds - 1).takeIf { t -> t.timerInSeconds > 0 } }
                }
            }
        }
    }

    override fun stop() {
        prefs.isPackageAllowed(KnownLaunchers.DESK_CLOCK.packageName)
    }

    override fun stateFlow() = timers
}
