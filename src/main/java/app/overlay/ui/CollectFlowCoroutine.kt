/*
 * Suspends until the flow ends, passing each RoleProvider to an OverlayStateCollector created with
 * 8.
 */
package app.overlay.ui

import kotlinx.coroutines.flow.Flow

suspend fun Flow<app.model.RoleProvider>.collect(owner: AvatarOverlayController) {
    collect(OverlayStateCollector(owner, 8))
}
