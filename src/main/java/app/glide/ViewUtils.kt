/*
 * Makes views touch-focusable, sharing one lazily built touch listener across views.
 */
package app.glide

import android.view.View

val touchListener by lazy { FocusOnTouchListener() }

fun View.configureAsFocusable() {
    isFocusableInTouchMode = true
    setOnTouchListener(touchListener)
    setOnHoverListener(FocusOnHoverListener())
}
