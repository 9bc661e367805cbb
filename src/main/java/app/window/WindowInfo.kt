/*
 * Immutable snapshot of one window's identity, owner, title, bounds and focus state.
 */
package app.window

import android.graphics.Rect

data class WindowInfo (
    val id: String,
    val type: WindowType,
    val packageId: String,
    val title: String,
    val frame: Rect,
    val isFocused: Boolean,
    val isFullScreen: Boolean
)
