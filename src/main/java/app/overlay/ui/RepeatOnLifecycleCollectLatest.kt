/*
 * Mirrors app visibility onto the window manager while the lifecycle is at least the given state.
 * In the foreground every attached overlay view is added with its stored layout params, and on
 * AppStoppedReason each one is removed at once.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.visibility.AppStoppedReason
import app.visibility.AppVisibility
import app.visibility.ForegroundState

suspend fun repeatOnLifecycleCollectLatest(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<AppVisibility>,
    overlay: AvatarOverlayController
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        // collectLatest cancels an unfinished handler when a newer visibility arrives, and any
        // other visibility value is only logged.
        flow.collectLatest { appThreshold ->
            overlay.log2.debug(
                "Application visibility changed: {}", appThreshold
            )
            val foreground = appThreshold == ForegroundState
            val windowManager = overlay.windowManager
            val views = overlay.attachedViews

            if (foreground) {
                views.entries.forEach { entry ->
                    windowManager.addView(
                        entry.key, entry.value
                    )
                }
            } else if (appThreshold == AppStoppedReason) {
                views.keys.forEach { inVideoExit ->
                    try {
                        windowManager.removeViewImmediate(inVideoExit)
                    } catch (throwable: Throwable) {
                        overlay.log2.error(
                            "Error removing views", throwable
                        )
                    }
                }
            }
        }
    }
}
