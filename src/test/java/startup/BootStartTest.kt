package startup

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.nortador.nemo.NemoApplication
import org.nortador.nemo.PermissionsActivity
import org.nortador.nemo.StartupActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BootStartTest {
    @After
    fun stop() = org.koin.core.context.stopKoin()

    @Test
    fun bootOpensStartupThenPermissions() {
        val app = ApplicationProvider.getApplicationContext<NemoApplication>()
        // Delivered through the manifest's receiver, as the system sends it after boot.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(StartupActivity::class.java.name, started.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        val activity = Robolectric.buildActivity(StartupActivity::class.java, started).setup().get()
        assertEquals(PermissionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(true, activity.isFinishing)
    }
}
