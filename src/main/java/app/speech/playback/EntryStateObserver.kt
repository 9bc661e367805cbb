package app.speech.playback

import app.speech.playback.PlaybackManager.Companion.startPending
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * afterChange runs after every assignment to PlaybackEntry.state; these transitions drive the
 * manager's pending and active slots.
 */
internal class EntryStateObserver(private val entry: PlaybackEntry, private val manager: PlaybackManager) : ObservableProperty<EntryState>(EntryState.New) {
    override fun afterChange(property: KProperty<*>, oldValue: EntryState, newValue: EntryState) {
        PlaybackManager.LOG.debug("${entry.playable} state: $newValue")
        when (newValue) {
            // entry is now ready to go
            EntryState.Ready -> {
                // Another entry may still be playing; startPending stops that one first.
                manager.startPending()
            }
            // a playback-related signal happened, well, enough is enough, throw the entry off
            is EntryState.Finished -> {
                // A finished entry is dropped from whichever slot holds it, then the pending entry
                // gets its chance.
                if (entry == manager.pending) {
                    manager.pending = null
                }
                if (entry == manager.active) {
                    manager.active = null
                }
                manager.startPending()
            }
            // the manager should have tagged the pending entry as active by now, we hope and
            // pray on this
            is EntryState.Active -> {
                // startPending is the only place that sets Active, and only on the pending entry
                // while nothing is active.
                check(manager.pending == entry) { "pending should be $entry" }
                check(manager.active == null) { "active ${manager.active} should be null" }
                manager.active = manager.pending
                manager.pending = null
            }
            else -> {}
        }
    }
}
