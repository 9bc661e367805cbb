package shared

import app.access.TimeZoneFetcher
import app.alternateid.AlternateIdStore
import app.announcement.ResponsePresenter
import app.announcement.SoundPlayer
import app.auth2.TokenSource
import app.connection.JsonConfigurer
import app.environment.Environment2
import app.environment.EnvironmentProvider
import app.feedback.FeedbackDataSource
import app.feedback.FeedbackRepository
import app.flow5.SessionManager
import app.player.ClientConfig
import app.player.WebSocketClient
import app.speech.playback.AudioCacheWriter
import app.speech.playback.OverlayCallback
import app.speech.playback.SpeechPlayer
import app.speech.playback.SpeechSynthesizer
import auth.SessionTokenHolder
import auth.TokenAuthInterceptor
import auth.TokenHolder
import auth.UnauthorizedRetryInterceptor
import com.jakewharton.disklrucache.DiskLruCache
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import org.slf4j.LoggerFactory
import search.StringSearchService
import tts.TtsClient

/**
 * The cloud session, TTS, sounds, responses and REST calls, as app.di2.ModuleDefinition2 (1, 6, 9,
 * 17), DefinitionLambda3 (2 to 5), ServiceDefinitions (20), DefinitionLambda (3, 24),
 * DefinitionLambda2 (11) and ModuleDefinition3 (9, 10) build them.
 */
val cloudModule = module {
    factory<Environment2> { get<EnvironmentProvider>().current() }
    single { WebSocketClient(ClientConfig(LoggerFactory.getLogger(SessionManager::class.java)), CoroutineScope(SupervisorJob() + Dispatchers.IO)) }
    single { SessionManager(get(), get<AlternateIdStore>().currentId.alternateId, Json(builderAction = JsonConfigurer), get<TokenSource>().tokenFlow) }
    single { AudioCacheWriter(DiskLruCache.open(File(androidContext().cacheDir, "tts"), 1, 1, 10L shl 20)) }
    single { TtsClient { get<EnvironmentProvider>().current().restUrl } }
    single { SpeechSynthesizer(get<TtsClient>(), get<AudioCacheWriter>()) { get<TokenSource>().getToken() } }
    single { SpeechPlayer(androidContext(), get(), object : OverlayCallback {}) }
    single { SoundPlayer(androidContext()) }
    single { ResponsePresenter(get(), get(), get()) }
    single<TokenHolder> { SessionTokenHolder(get()) }
    single { TokenAuthInterceptor(get()) }
    single { UnauthorizedRetryInterceptor(get()) }
    single {
        HttpClient(OkHttp) {
            // The bearer token, and one renewal on 401/403, as app.di2.HttpClientConfigurer adds them.
            engine {
                addInterceptor(get<TokenAuthInterceptor>())
                addInterceptor(get<UnauthorizedRetryInterceptor>())
            }
            install(ContentNegotiation) { json(get()) }
        }
    }
    single { TimeZoneFetcher(get(), get()) }
    single { FeedbackRepository(get(), get()) } bind FeedbackDataSource::class
    single { StringSearchService(get(), get()) }
}
