package app.di2

import analytics.AnalyticsSink
import androidx.lifecycle.ViewModelProvider
import app.alternateid.AlternateId
import app.announcement.SoundPlayer
import app.connection.SpeechClient
import app.connection.SpeechClientImpl
import app.auth2.TokenSource
import app.environment.Environment2
import app.flows.KeyFlowSources
import app.listening.ListeningFlag
import app.flow5.SessionManager
import app.handler.DefaultHandler
import app.overlay.FlowSource
import app.overlay.OverlayManager
import app.sound.SoundPlayerWrapper
import app.usb.rcu.AndroidContextHolder
import app.usb.rcu.RemoteControlUnit
import app.voice.VoiceIndicator
import app.wiring3.FileViewerResolver
import audio.speech.IsListening
import audio.speech.MicrophoneRecorderFactory
import audio.speech.SetIsListening
import audio.speech.SpeechManager
import clipboard.AppStoppedNotifier
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import firmware.ItemCache
import app.player.WebSocketClient
import org.koin.android.ext.koin.androidContext
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.definition.Definition
import org.koin.dsl.module
import org.nortador.nemo.logback.publishers.aws.CognitoHelper
import welronor.WindowAgentFlows

/**
 * The code's own app.di2.ModuleDefinition2 definitions, by index, under the types their readers look up (no module
 * holder in the tree registers them). Left out: 2 (loggingModule's publisher runs in a scope the container cancels),
 * 7 (PLATFORM gives the NetworkMonitor), 13, 14, 16, 23 (nullable or list values nothing reads), 17 (cloudModule
 * loads it with the parts it reads), 22 (the avatar overlay is
 * overlayModule's start-up single), 25 (DefinitionLambda3 29 gives the same SessionEvents), 27 (no rules to match).
 */
val definitions2Module = module {
    factory<Environment2>(definition = byIndex(1))
    single<CognitoCachingCredentialsProvider>(definition = byIndex(3))
    single<CognitoHelper>(definition = byIndex(4))
    single<AnalyticsSink>(definition = byIndex(5))
    single<SoundPlayer>(definition = byIndex(6))
    single<WindowAgentFlows>(definition = byIndex(8))
    // The cloud session is the speech client's own (9); the others reach it through the client.
    // 9 reads the remote's key flows, and as its principal the signed-in holder's id.
    single { KeyFlowSources(listOf(get<RemoteControlUnit>().remoteControlUnitKeyEvents)) }
    single<StateFlow<*>> { get<TokenSource>().principalIdFlow }
    single<SpeechClient>(definition = byIndex(9))
    single<SessionManager> { (get<SpeechClient>() as SpeechClientImpl).sessionManager }
    single<WebSocketClient> { get<SessionManager>().delegate }
    // 10 and 11 wrap the one listening flag.
    single { ListeningFlag() }
    single<IsListening>(definition = byIndex(10))
    single<SetIsListening>(definition = byIndex(11))
    single<SoundPlayerWrapper>(definition = byIndex(12))
    single<AlternateId>(definition = byIndex(15))
    single<FlowSource>(definition = byIndex(18))
    factory<ViewModelProvider.Factory>(definition = byIndex(19))
    factory<OverlayManager>(definition = byIndex(20))
    single<VoiceIndicator>(definition = byIndex(21))
    single { MicrophoneRecorderFactory(androidContext(), get<AndroidContextHolder>()) }
    single<SpeechManager>(definition = byIndex(24))
    single<DefaultHandler>(definition = byIndex(26))
    factory<ItemCache>(definition = byIndex(28))
    factory<AppStoppedNotifier>(definition = byIndex(29))
    single<FileViewerResolver>(definition = byIndex(0))
}

@Suppress("UNCHECKED_CAST")
private fun <T> byIndex(index: Int): Definition<T> = ModuleDefinition2(index) as Definition<T>
