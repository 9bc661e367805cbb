package org.nortador.nemo.overlay.avatar.views

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.ErrorItem
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.nortador.nemo.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NortadorErrorStackViewTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun listsErrorsFallingBackToTheirStringResource() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = NortadorErrorStackView(activity, null)
        activity.setContentView(view)
        view.adapter.submitList(listOf(ErrorItem("k", "1", 0, "", R.string.nortador_connection_error), ErrorItem("k", "2", 0, "Boom", 0)))
        ShadowLooper.idleMainLooper()
        val list = view.requireViewById<RecyclerView>(R.id.rv_error_stack)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val texts = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.tv_error).text.toString() }
        assertEquals(listOf(activity.getString(R.string.nortador_connection_error), "Boom"), texts)
    }
}
