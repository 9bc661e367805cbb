/*
 * Supplies values on demand: COLOR parses a fixed ARGB hex string into a color int, and NOOP
 * returns Unit.
 */
package app.overlay.ui

import android.graphics.Color

enum class ColorSupplier : () -> Any {

    COLOR {
        override fun invoke() = Color.parseColor("#83FFFFFF")
    },

    NOOP {
        override fun invoke() = Unit
    }

}
