package org.nortador.nemo.overlay.base

import android.app.Activity
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ui.binding.TouchDelegateBinding

@RunWith(RobolectricTestRunner::class)
class TouchDelegateOverlayViewTest {
    @After
    fun stop() = stopKoin()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val first = Button(activity).apply { isFocusable = true }
    private val second = Button(activity).apply { isFocusable = true }
    private val receiver = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(first, 100, 50)
        addView(second, 100, 50)
    }
    private val view = TouchDelegateBinding.inflate(LayoutInflater.from(activity)).root.apply {
        receiver = this@TouchDelegateOverlayViewTest.receiver
        activity.setContentView(FrameLayout(activity).also { it.addView(receiver); it.addView(this) })
        ShadowLooper.idleMainLooper()
    }

    private fun motion(action: Int, x: Float, y: Float) =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

    @Test
    fun forwardsTouchDpadAndOutsideTouches() {
        var touched: View? = null
        second.setOnTouchListener { v, _ -> touched = v; true }
        assertTrue(view.onTouchEvent(motion(MotionEvent.ACTION_DOWN, 150f, 25f)))
        assertEquals(second, touched)

        first.requestFocus()
        assertTrue(view.onKeyPreIme(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
        assertTrue(second.isFocused)

        var outside: Pair<Float, Float>? = null
        view.onTouchOutsideListener = { x, y -> outside = x to y }
        assertFalse(view.onTouchEvent(motion(MotionEvent.ACTION_OUTSIDE, 7f, 9f)))
        val xy = IntArray(2).also(view::getLocationOnScreen)
        assertEquals(7f + xy[0] to 9f + xy[1], outside)
    }

    @Test
    fun withoutReceiverKeysAreNotTaken() {
        view.receiver = null
        assertFalse(view.onKeyPreIme(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
    }
}
