package org.nortador.nemo

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.overlay.OverlayManager
import app.overlay.ui.AvatarOverlayController
import chatbot.overlay.ChatBotOverlayController
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * The owner of the overlay windows' lifecycle (the code gives none): the overlay host, the
 * incompatible-device notice and the chat bot are made on it and stay on screen while other apps are
 * in front, as this foreground service runs from the app's start until it is stopped.
 */
class OverlayService : Service(), LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    override fun onCreate() {
        super.onCreate()
        val koin = GlobalContext.get()
        koin.get<AvatarOverlayController> { parametersOf(lifecycle) }
        koin.get<OverlayManager> { parametersOf(lifecycle) }
        koin.get<ChatBotOverlayController> { parametersOf(lifecycle) }
        registry.currentState = Lifecycle.State.RESUMED
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN))
        startForeground(1, Notification.Builder(this, CHANNEL).setSmallIcon(android.R.drawable.ic_dialog_info).build())
        return START_STICKY
    }

    override fun onDestroy() {
        registry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }

    override fun onBind(intent: Intent?) = null

    private companion object {
        const val CHANNEL = "overlay"
    }
}
