package plotter

import android.content.ComponentName
import app.agent.sendFromCloud
import briletix.SettingServiceBinder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.cloud.CloudSocketStandIn
import standin.vendor.WhiteboardServiceStandIn

@RunWith(RobolectricTestRunner::class)
class PlotterClientTest {
    private val cloud = CloudSocketStandIn()

    @After
    fun stop() {
        SettingServiceBinder.service = null
        cloud.close()
        stopKoin()
    }

    @Test
    fun theWhiteboardAgentSetsTheVendorsPenColourByName() {
        val whiteboard = WhiteboardServiceStandIn()
        ShadowLooper.idleMainLooper()
        SettingServiceBinder.connection.onServiceConnected(ComponentName("com.hht.radixsupport", "Radix"), whiteboard)
        sendFromCloud(cloud, "NewlineWhiteboardAgent", "CHANGE_COLOR", """{"color":"red"}""") { whiteboard.penColors.size == 4 }
        assertEquals(setOf(PenColor.RED.colorValue), whiteboard.penColors.values.toSet())
    }
}
