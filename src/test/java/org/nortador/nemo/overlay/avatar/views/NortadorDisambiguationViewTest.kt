package org.nortador.nemo.overlay.avatar.views

import android.app.Activity
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import app.action.IndexedAction
import app.announcement.Option
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NortadorDisambiguationViewTest {
    @After
    fun stop() = stopKoin()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = NortadorDisambiguationView(activity, null).also { activity.setContentView(it) }
    private val options = listOf("one", "two", "three").map { Option(it, false) {} }

    private fun key(code: Int, action: Int) = view.dispatchKeyEvent(KeyEvent(action, code))

    @Test
    fun pagesThroughOptionsAndReportsThePickedOne() {
        view.adapter.submitList(options.mapIndexed(::IndexedAction))
        ShadowLooper.idleMainLooper()
        val pager = view.binding.vpDisambiguationPage
        assertTrue(key(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_UP))
        assertEquals(0, pager.currentItem)
        assertTrue(key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN))
        assertEquals(0, pager.currentItem)
        key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP)
        assertEquals(1, pager.currentItem)
        view.binding.mpiDisambiguationPage.nextPageSelectedListener!!.invoke()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)

        var picked: Option? = null
        view.itemClickListener = { picked = it }
        val list = pager.getChildAt(0) as RecyclerView
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(options[2], picked)
    }
}
