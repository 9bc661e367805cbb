package org.nortador.nemo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.auth.session.DeviceAuthInProgress
import app.connection.ConnectedState
import app.connection.SpeechClient
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.environment.EnvironmentProvider
import app.events3.AuthController
import app.model.ScreenType
import app.overlay.startedOverlay
import app.session.CredentialsCleaner
import app.usb.rcu.ShadowDongleConnection
import app.usb.rcu.UsbRemoteControlRepository
import app.usb.rcu.UsbRemoteFixture
import app.viewmodel.runMainUntil
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import loginserver.LoginServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudSocketStandIn
import standin.http.TtsStandIn

/**
 * The README's start command: Robolectric runs the app as a classroom panel does, on its stand-ins (the login
 * server, the cloud WebSocket service, the REST/TTS service, the USB dongle with its remote) with the environment's
 * URLs pointed at them: the Application from the manifest, the boot path and the launcher activity. Once the guest
 * is signed in and the cloud space exists, it saves a PNG of the launcher screen; the guest presses the success page's Continue,
 * and it saves one of the overlay's windows in their places (the home page), and prints what the app reached.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = [ShadowDongleConnection::class])
class AppStart {
    private val login = LoginServer()
    private val cloud = CloudSocketStandIn()
    private val rest = TtsStandIn()
    private val app = ApplicationProvider.getApplicationContext<NemoApplication>()

    init {
        val env = object : Environment2 by DevelopmentEnvironment.INSTANCE {
            override fun getLoginUrl() = login.url
            override fun getWsUrl() = cloud.url
            override fun getRestUrl() = rest.baseUrl
        }
        loadKoinModules(module {
            single<Environment2> { env }
            single<EnvironmentProvider> {
                object : EnvironmentProvider {
                    override fun current() = env
                    override fun setEnvironment(environment: Environment2) = Unit
                }
            }
        })
    }

    @After
    fun stop() {
        stopKoin()
        listOf(login, cloud, rest).forEach { it.close() }
    }

    private fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }


    private fun save(shot: Bitmap, name: String) = File(System.getProperty("buildDir", "target"), name).apply {
        outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun start() {
        val koin = GlobalContext.get()
        // The dongle is plugged in, its remote on.
        UsbRemoteFixture.attachDongle()
        // The panel boots: the receiver opens StartupActivity, which opens PermissionsActivity.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        var next: Intent? = shadowOf(app).nextStartedActivity
        while (next?.component != null) next = shadowOf(launch<Activity>(next)).nextStartedActivity
        val activity = launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The overlay's service, which the app's start asked for, comes up.
        val host = startedOverlay()
        // The guest at the panel opens the link it shows and approves the code.
        val code = runBlocking { withTimeout(30_000) { koin.get<AuthController>().stateFlow().first { it is DeviceAuthInProgress } } }
        login.approve((code as DeviceAuthInProgress).userCode, "guest-1")
        val space = runBlocking { withTimeout(30_000) { koin.get<SpeechClient>().connectionState.first { it is ConnectedState } } }
        val remote = koin.get<UsbRemoteControlRepository>().deviceStateFlow

        val launcher = activity.window.decorView
        val screen = Bitmap.createBitmap(launcher.width, launcher.height, Bitmap.Config.ARGB_8888)
        launcher.draw(Canvas(screen))
        val launcherFile = save(screen, "start.png")

        // The panel shows the sign-in's success page until the guest presses its Continue, which goes home.
        val page = { host.viewModel.uiState.value.panelPage }
        runMainUntil { page() == ScreenType.AUTH_SUCCESSFUL }
        println("START: signed in, the panel shows ${page()}; Continue pressed")
        host.panelBinding.root.requireViewById<View>(R.id.nortador_successful_auth_view).requireViewById<View>(R.id.tv_continue).performClick()
        // The overlay's windows, each drawn where the window manager puts it, over a grey screen.
        runMainUntil { host.attachedViews.keys.all { it.isLaidOut && !it.isLayoutRequested } && page() != ScreenType.AUTH_SUCCESSFUL }
        val overlay = Bitmap.createBitmap(launcher.width, launcher.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(overlay).apply { drawColor(Color.DKGRAY) }
        host.attachedViews.filter { (view, _) -> view.visibility == View.VISIBLE && view.isAttachedToWindow }.forEach { (view, params) ->
            val place = Rect()
            Gravity.apply(params.gravity, view.width, view.height, Rect(0, 0, overlay.width, overlay.height), params.x, params.y, place)
            canvas.save()
            canvas.translate(place.left.toFloat(), place.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        val overlayFile = save(overlay, "overlay.png")

        println("START: launcher ${activity.javaClass.simpleName} saved to ${launcherFile.absolutePath}")
        println("START: overlay (${host.viewModel.uiState.value.panelPage} page) saved to ${overlayFile.absolutePath}")
        val session = koin.get<CredentialsCleaner>().sessionStateFlow.value
        println("START: signed in: ${session.type} ${session.sessionId}; space: ${(space as ConnectedState).spaceId}; remote: ${remote.value.javaClass.simpleName}")
    }
}
