package org.nortador.nemo.ftue

import android.app.Activity
import android.widget.TextView
import ftue.StarterClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.soltalio.SoltaLioView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FtueStarterViewTest {
    @After
    fun stop() = stopKoin()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun starterButtonsAndLegalLinksRunTheirActions() {
        val clicks = mutableListOf<String>()
        val starter = FtueStarterView(activity, null)
        starter.setActionButtonText("Start")
        assertEquals("Start", starter.binding.actionButton.text.toString())
        starter.onActionButtonClick = { clicks += "start" }
        starter.onSecondaryActionButtonClick = { clicks += "later" }
        starter.binding.actionButton.performClick()
        StarterClickListener(starter, 5).onClick(null)

        val legal = SoltaLioView(activity, null)
        legal.privacyClickListener = { clicks += "privacy" }
        legal.termsClickListener = { clicks += "terms" }
        (legal.getChildAt(1) as TextView).performClick()
        (legal.getChildAt(0) as TextView).performClick()
        assertEquals(listOf("start", "later", "terms", "privacy"), clicks)
    }
}
