package org.nortador.nemo.overlay.panel.newdesigns

import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.TextView
import app.overlay.startedOverlay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.nortador.nemo.soltalio.SoltaLioView
import org.robolectric.RobolectricTestRunner

/** The panel as the app builds it: its footer buttons and page dots read their attributes from the layout; its home page links. */
@RunWith(RobolectricTestRunner::class)
class PanelFooterTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theFooterButtonAndThePageDotsReadTheirLayoutAttributes() {
        val panel = startedOverlay().panelBinding.root
        val help = panel.requireViewById<View>(R.id.mfbtn_help)
        assertEquals("Help", help.requireViewById<TextView>(R.id.tv_button_text).text.toString())
        assertNotNull(help.requireViewById<ImageView>(R.id.iv_button_icon).drawable)
        val dots = panel.requireViewById<NortadorPagerIndicatorView>(R.id.mpi_backgrounds).getChildAt(1)
        dots.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        assertTrue(dots.measuredHeight > 0)
    }

    @Test
    fun theHomePageLinksStandApart() {
        val links = startedOverlay().panelBinding.root.requireViewById<SoltaLioView>(R.id.solta_lio_view)
        links.measure(0, 0); links.layout(0, 0, links.measuredWidth, links.measuredHeight)
        assertTrue(links.getChildAt(1).left > links.getChildAt(0).right)
    }
}
