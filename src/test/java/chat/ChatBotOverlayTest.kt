package chat

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.agent.DesktopChatAgent
import app.agent.NoTools
import app.agent.intent
import app.environment.EnvironmentProvider
import app.events2.ChatHandler
import app.session.CredentialsCleaner
import app.session.UserRole
import app.session.jwt
import chatbot.overlay.ChatBotOverlayController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.nortador.nemo.R
import org.nortador.nemo.chatbot.view.BrowserBridgeWebView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The started app's chat-bot window loads the environment's chat page once signed in, shows on CHATBOT start and closes on back. */
@RunWith(RobolectricTestRunner::class)
class ChatBotOverlayTest {
    @After
    fun stop() = stopKoin()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsTheChatPageShowsAndClosesOnBack() {
        val koin = GlobalContext.get()
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val controller = koin.get<ChatBotOverlayController> { parametersOf(owner.lifecycle) }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        val view = controller.getBinding().root
        val webView = shadowOf(view.findViewById<BrowserBridgeWebView>(R.id.webView))

        runBlocking { koin.get<CredentialsCleaner>().saveSession(jwt("user-1"), "id", "refresh", UserRole.GUEST) }
        val chatUrl = koin.get<EnvironmentProvider>().current().chatUrl
        idleUntil { webView.lastLoadedUrl == chatUrl }
        assertEquals(chatUrl, webView.lastLoadedUrl)

        val agent = koin.get<ChatHandler>() as DesktopChatAgent
        runBlocking { agent.cancelTask(intent("CHATBOT", """{"chatbot_action":"start"}"""), NoTools) }
        idleUntil { view.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view.visibility)

        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idleUntil { view.visibility == View.GONE }
        assertEquals(View.GONE, view.visibility)
    }
}
