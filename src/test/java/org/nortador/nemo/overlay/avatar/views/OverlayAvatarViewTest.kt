package org.nortador.nemo.overlay.avatar.views

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.announcement.Option
import app.avatar.AvatarState
import app.avatar.AvatarStateData
import app.avatar.ErrorItem
import app.avatar.ViewState
import app.ui2.OverlayAvatarViewListener
import app.ui2.OverlayUpdateType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ui.binding.OverlayAvatarBinding

@RunWith(RobolectricTestRunner::class)
class OverlayAvatarViewTest {
    @After
    fun stop() = stopKoin()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = OverlayAvatarBinding.inflate(LayoutInflater.from(activity)).root.also { activity.setContentView(it) }
    private val events = mutableListOf<Any>()
    private fun text(id: Int) = view.findViewById<TextView>(id)!!

    init {
        view.overlayAvatarViewListener = object : OverlayAvatarViewListener {
            override fun updateAvatarAreaOverlayClick() { events += "area" }
            override fun updateDisambiguationSelect(option: Option) { events += option }
            override fun updateOtaInstallOverlayClick() { events += "install" }
            override fun updateOtaCancelOverlayClick() { events += "cancel" }
            override fun onAlertAction(type: OverlayUpdateType) { events += type }
        }
    }

    private fun show(state: AvatarState, viewState: ViewState = ViewState()) {
        view.setState(AvatarStateData(state, viewState, viewState, overlayPanelIsVisible = false))
        ShadowLooper.idleMainLooper()
    }

    // List diffs run on a background thread and land on the main looper.
    private fun settle(done: () -> Boolean) {
        repeat(200) { if (done()) return; Thread.sleep(10); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun showsReplyOptionsAlertsAndErrors() {
        val yes = Option("Yes", false) {}
        show(AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION, ViewState("Open it?", listOf(yes)))
        assertEquals("Open it?", text(R.id.message_text).text.toString())
        assertEquals("Yes", text(R.id.tv_alert_action_button).text.toString())
        text(R.id.tv_alert_action_button).performClick()
        assertEquals(listOf<Any>(yes), events)

        show(AvatarState.OTA_UPDATE)
        assertEquals(activity.getString(R.string.install_now_30_sec), text(R.id.tv_alert_action_button).text.toString())
        text(R.id.tv_alert_action_button2).performClick()
        assertEquals("cancel", events.last())
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.iv_left_icon).visibility)

        show(AvatarState.ALERT_RCU)
        text(R.id.tv_alert_action_button2).performClick()
        assertEquals(OverlayUpdateType.UPDATE_RCU_FIRMWARE_CANCEL, events.last())

        show(AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION, ViewState("Which?", List(10) { Option("o$it", false) {} }))
        val options = view.requireViewById<NortadorDisambiguationView>(R.id.disambiguation_view)
        assertEquals(8, options.adapter.itemCount)
        assertEquals(View.GONE, text(R.id.tv_alert_action_button).visibility)

        show(AvatarState.AVATAR_SHOWSTOPPER_ERROR, ViewState(errorItems = listOf(ErrorItem("k", "1", 0, "Down", 0))))
        val errors = view.requireViewById<NortadorErrorStackView>(R.id.error_stack_view).adapter
        settle { errors.itemCount == 1 }
        assertEquals(1, errors.itemCount)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.iv_left_icon).visibility)
    }

    @Test
    fun aReplyWithOneOptionAfterAnUpdatePromptHidesTheUpdatesCancelButton() {
        show(AvatarState.OTA_UPDATE)
        show(AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION, ViewState("Open it?", listOf(Option("Yes", false) {})))
        assertEquals(View.GONE, text(R.id.tv_alert_action_button2).visibility)
    }
}
