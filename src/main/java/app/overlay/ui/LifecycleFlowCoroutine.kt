/*
 * Collects RoleProviders into an OverlayStateCollector with 8 only while lifecycleOwner is at
 * least state. repeatOnLifecycle cancels collection below that state, restarts it with a new
 * collector, and returns once the owner is destroyed.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun Flow<app.model.RoleProvider>.collect(owner: AvatarOverlayController, lifecycleOwner: LifecycleOwner, state: Lifecycle.State) {
    lifecycleOwner.repeatOnLifecycle(state) {
        collect(OverlayStateCollector(owner, 8))
    }
}
