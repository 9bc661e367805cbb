package org.nortador.nemo.overlay.panel.newdesigns

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.CustomRoutine
import app.model.FeedbackState
import app.model.HelpState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NortadorOverlayHelpViewTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun likeAndDislikePagesAndOptionClicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = NortadorOverlayHelpView(activity, null)
        activity.setContentView(view)
        val clicked = mutableListOf<CustomRoutine>()
        view.routineClickedListener = { clicked += it }
        val option = CustomRoutine("Pair the remote", "OPEN_URL", null, false)

        view.setHelpState(HelpState(FeedbackState.LIKE, arrayListOf(option)))
        view.measure(0, 0); view.layout(0, 0, 1000, 1000)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.tv_title).visibility)
        assertEquals(activity.getString(R.string.help_like_detail), view.requireViewById<TextView>(R.id.tv_detail).text)
        view.requireViewById<RecyclerView>(R.id.rv_help_options).getChildAt(0).performClick()
        assertEquals(listOf(option), clicked)

        view.setHelpState(HelpState(FeedbackState.DISLIKE, arrayListOf()))
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.tv_title).visibility)
        assertEquals(activity.getString(R.string.help_dislike_title), view.requireViewById<TextView>(R.id.tv_title).text)
    }
}
