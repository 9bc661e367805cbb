package org.nortador.nemo.overlay.panel.newdesigns

import android.app.Activity
import android.view.View
import android.widget.ImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NortadorFooterButtonTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun labelShowsAfterTwoSecondsOfFocus() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = NortadorFooterButton(activity, null).apply { isFocusable = true }
        activity.setContentView(button)
        val label = button.requireViewById<View>(R.id.tv_button_text)
        button.requestFocus()
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, label.visibility)
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, label.visibility)
        button.clearFocus()
        assertEquals(View.GONE, label.visibility)
        button.setSelection(true)
        assertTrue(button.requireViewById<ImageView>(R.id.iv_button_icon).isActivated)
    }
}
