package app.di2

import agent.model.AgentSession
import android.hardware.usb.UsbManager
import app.descriptors.AgentDescriptors
import app.fileviewer.FileViewerSelector
import app.sourcebundle.SourceBundleSelector
import app.volume.VolumeStreamController
import org.koin.core.qualifier.named
import app.agent.DesktopChatAgent
import app.agent3.AgentManager
import app.keyevent.BrowserSelector
import app.events2.ChatHandler
import app.events2.ObserveChatBotEvents
import app.sessionevents.SessionEvents
import app.speech.playback.AudioCacheWriter
import app.speech.playback.SpeechPlayer
import app.speech.playback.SpeechSynthesizer
import app.usb.rcu.RcuEventHub
import chatbot.overlay.ChatBotOverlayController
import instrumentation.InstrumentationContext
import java.util.Locale
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The code's own app.di2.DefinitionLambda3 definitions, by index, under the types their readers look up (no module file
 * of the tree registers them).
 */
val definitionLambda3Module = module {
    // The voice agents (shared.agentSetModule serves them as "localAgents"), and the selectors naming three of them.
    single(named("mainHandlers")) { DefinitionLambda3(0)(this, it) as Set<Any> }
    byIndex<SourceBundleSelector>(11)
    single { FileViewerSelector(AgentDescriptors.fileViewerDescriptors, get()) }
    byIndex<VolumeStreamController>(12)
    single(createdAtStart = true) { DefinitionLambda3(1)(this, it) as AgentManager }
    byIndex<AudioCacheWriter>(2)
    byIndex<tts.SpeechSynthesizer>(3)
    byIndex<SpeechSynthesizer>(4)
    byIndex<SpeechPlayer>(5)
    byIndex<RcuEventHub>(8)
    byIndex<FlowValueHolder>(9)
    byIndex<BrowserSelector>(10)
    byIndex<DesktopChatAgent>(13) binds arrayOf(ChatHandler::class, ObserveChatBotEvents::class, AgentSession::class)
    // The chat-bot window's host takes the lifecycle of whoever shows it.
    factory { DefinitionLambda3(14)(this, it) as ChatBotOverlayController }
    byIndex<InstrumentationContext>(21)
    byIndex<UsbManager>(22)
    byIndex<Locale>(25)
    byIndex<SessionEvents>(29)
}

private inline fun <reified T : Any> Module.byIndex(index: Int) = single<T> { DefinitionLambda3(index)(this, it) as T }
