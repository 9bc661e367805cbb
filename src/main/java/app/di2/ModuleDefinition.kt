/*
 * Declares the app's Koin dependency graph as a set of module values, each registering how to
 * build one feature's repositories, use cases and platform services. singleOf entries yield one
 * shared instance per Koin container, built on first request unless marked createdAtStart, while
 * factoryOf and factory entries build a new instance on every request. Constructor references make
 * Koin fill each constructor parameter by resolving its type from the modules loaded together, so
 * a class can only be built if every parameter type is registered somewhere in the loaded set.
 * bind and binds let one definition answer requests for extra types, such as an interface, as well
 * as its own class.
 */
package app.di2

import account.AccountManager
import actions.ActionExecutor
import alarm.AlarmRepository
import alarm.AlarmRepositoryImpl
import alarm.AlarmScheduler
import alarm.AlarmSchedulerImpl
import app.analytics2.AnalyticsTracker
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.hardware.usb.UsbManager
import android.media.AudioManager
import android.net.ConnectivityManager
import assistant.AssistantSession
import assistantactions.CancelActionUseCase
import assistantactions.ExecuteActionUseCase
import assistantactions.FormatReplyUseCase
import assistantactions.LogInteractionUseCase
import assistantactions.ParseIntentUseCase
import assistantactions.ResolveActionUseCase
import audio.AudioFocusManager
import audio.AudioRouter
import audio.AudioRouterImpl
import auth.AccountProvider
import board.BoardRepository
import board.BoardRepositoryImpl
import calendar.CalendarRepository
import calendar.CalendarRepositoryImpl
import calendar.CreateEventUseCase
import calendar.DeleteEventUseCase
import calendar.GetEventsUseCase
import casting.CastRepository
import casting.CastRepositoryImpl
import chat.ChatConnection
import chat.ChatMessageMapper
import chat.ChatRepository
import chat.ChatRepositoryImpl
import chat.SendMessageUseCase
import chat.SendMessageUseCaseImpl
import classroom.ClassroomRepository
import classroom.ClassroomRepositoryImpl
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import commandapi.CommandDispatcher
import commandapi.CommandHandler
import commands.CommandRouter
import contacts.ContactsRepository
import contacts.ContactsRepositoryImpl
import app.stub.DispatcherProvider
import coroutines.DispatcherProviderImpl
import crash.CrashReporter
import deeplink.DeepLinkHandler
import device.DeviceRepository
import device.DeviceRepositoryImpl
import app.feedback.FeedbackRepository
import feedback.FeedbackRepositoryImpl
import forecast.ForecastCache
import forecast.ForecastService
import history.HistoryRepository
import history.HistoryRepositoryImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import lessonplans.GetLessonsUseCase
import lessonplans.GetLessonsUseCaseImpl
import lessonplans.SaveLessonUseCase
import lessonplans.SaveLessonUseCaseImpl
import lessons.LessonRepository
import lessons.LessonRepositoryImpl
import logging.LoggingConfiguration
import media.MediaButtonHandler
import media.MediaControllerImpl
import media.MediaNotificationManager
import media.MediaSessionManager
import media.MediaSessionManagerImpl
import network.NetworkMonitor
import network.NetworkMonitorImpl
import notes.GetNotesUseCase
import notes.NotesRepository
import notes.NotesRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.nortador.nemo.logback.appenders.CloudWatchAppender
import org.nortador.nemo.logback.appenders.LoggerAppender
import org.nortador.nemo.logback.encoders.LogsJsonEncoder
import org.nortador.nemo.logback.encoders.MetricsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableLogsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableMetricsJsonEncoder
import org.nortador.nemo.logback.publishers.aws.CloudWatchClientProvider
import org.nortador.nemo.logback.publishers.aws.CloudWatchPublisher
import org.nortador.nemo.logback.publishers.aws.CloudwatchEventBatchProcessorFactory
import org.nortador.nemo.logback.publishers.aws.CognitoHelper
import org.nortador.nemo.logback.publishers.aws.LogRequestBuilder
import org.nortador.nemo.logback.publishers.aws.LogStreamConfigurationStore
import org.nortador.nemo.metrics.MetricsClient
import player.MediaController
import preferences.PreferencesRepository
import preferences.PreferencesRepositoryImpl
import presentation.SlideRenderer
import profile.GetProfileUseCase
import profile.ProfileRepository
import profile.ProfileRepositoryImpl
import quiz.QuizRepository
import quiz.QuizRepositoryImpl
import reminders.CancelReminderUseCase
import reminders.CreateReminderUseCase
import reminders.ReminderScheduler
import reminders.ReminderSchedulerImpl
import reminders.ReminderStore
import screen.ScreenController
import screen.ScreenControllerImpl
import search.SearchEngine
import search.SearchProvider
import search.SearchQueryBuilder
import settings.SettingsReader
import settings.SettingsStore
import settings.SettingsWriter
import startup.AppStartup
import students.GetStudentsUseCase
import students.StudentRepository
import students.StudentRepositoryImpl
import students.UpdateStudentUseCase
import sync.SyncService
import telemetry.TelemetryRepository
import telemetry.TelemetryRepositoryImpl
import telemetry.TelemetryUploader
import timer.TimerRepository
import timer.TimerRepositoryImpl
import transcription.StartTranscriptionUseCase
import transcription.StopTranscriptionUseCase
import transcription.TranscriptFormatter
import transcription.TranscriptionService
import transcription.TranscriptionServiceImpl
import tts.SpeakTextUseCase
import tts.SpeechQueue
import tts.StopSpeechUseCase
import tts.TextToSpeechEngine
import tts.TextToSpeechEngineImpl
import usb.UsbDeviceMonitor
import voice.SpeechRecognizer
import voice.SpeechRecognizerImpl
import voice.VoiceCommandParser
import voice.VoiceInputProcessor
import voice.VoiceResponseFormatter
import voice.WakeWordDetector
import weather.ForecastServiceImpl
import weather.WeatherRepository
import weather.WeatherRepositoryImpl
import widgets.widgetDeclarations
import java.util.Locale

/**
 * Koin module definitions of the application.
 */
object ModuleDefinition {

    /**
     * AppStartup is one shared instance, built lazily the first time something requests it.
     */
    val startupModule = module {
        singleOf(::AppStartup)
    }

    /**
     * Koin keys definitions by class with type arguments erased, so the Set and StateFlow entries
     * here answer any unqualified request for a Set or a StateFlow in the graph.
     */
    val accountModule = module {
        single<Set<String>> { emptySet() }
        // One AccountManager instance answers requests for both AccountManager and
        // AccountProvider, so code holding either type shares its state.
        singleOf(::AccountManager) bind AccountProvider::class
        // createdAtStart makes Koin build SyncService eagerly when the container starts, so every
        // constructor dependency it has must already be resolvable at that moment rather than on
        // first use.
        singleOf(::SyncService) { createdAtStart() }
        // Starts at false and is registered under the read-only StateFlow type, so classes
        // injecting it see a flow whose declared type offers no setter.
        single<StateFlow<Boolean>> { MutableStateFlow(false) }
    }

    val settingsModule = module {
        // includes pulls baseModule's definitions in whenever settingsModule is loaded, making its
        // types available to the definitions below.
        includes(baseModule)
        // Each injection gets a fresh SettingsReader, whereas SettingsStore below is built once
        // and shared.
        factoryOf(::SettingsReader) bind SettingsReader::class
        singleOf(::DeviceRepositoryImpl) bind DeviceRepository::class
        factoryOf(::SettingsWriter) bind SettingsWriter::class
        singleOf(::SettingsStore)
        // ChatConnection is also created eagerly at container start, like SyncService.
        singleOf(::ChatConnection) { createdAtStart() }
    }

    val profileModule = module {
        singleOf(::ProfileRepositoryImpl) bind ProfileRepository::class
        factoryOf(::GetProfileUseCase)
    }

    val mediaModule = module {
        // Wraps the widgetDeclarations lambda in a module of its own and includes it, so loading
        // mediaModule also registers the widget definitions.
        includes(module(moduleDeclaration = widgetDeclarations))
        singleOf(::MediaControllerImpl) bind MediaController::class
        factoryOf(::ConfigReader) bind ConfigReader::class
        factoryOf(::ConfigWriter) bind ConfigWriter::class
    }

    val configModule = module {
        factoryOf(::ConfigValidator) bind ConfigValidator::class
    }

    val calendarModule = module {
        // The repository is shared while each use case request builds a new use case object, so
        // per-call objects work against one repository instance.
        singleOf(::CalendarRepositoryImpl) bind CalendarRepository::class
        factoryOf(::GetEventsUseCase)
        factoryOf(::CreateEventUseCase)
    }

    val notesModule = module {
        singleOf(::NotesRepositoryImpl) bind NotesRepository::class
        factoryOf(::GetNotesUseCase)
    }

    val alarmModule = module {
        singleOf(::MediaSessionManagerImpl) bind MediaSessionManager::class
        singleOf(::TimerRepositoryImpl) bind TimerRepository::class
        singleOf(::AlarmRepositoryImpl) bind AlarmRepository::class
        // Repositories and the scheduler are singletons, so alarm and timer state persists across
        // every screen that injects them.
        singleOf(::AlarmSchedulerImpl) bind AlarmScheduler::class
        factoryOf(::ChatMessageMapper)
        factoryOf(::DeleteEventUseCase)
    }

    val weatherModule = module {
        singleOf(::WeatherRepositoryImpl) bind WeatherRepository::class
        singleOf(::ForecastServiceImpl) bind ForecastService::class
        // One ForecastCache for the whole container, so every holder reads and fills the same
        // cache.
        singleOf(::ForecastCache)
    }

    val contactsModule = module {
        singleOf(::ContactsRepositoryImpl) bind ContactsRepository::class
    }

    val lessonModule = module {
        singleOf(::LessonRepositoryImpl) bind LessonRepository::class
        factoryOf(::GetLessonsUseCaseImpl) bind GetLessonsUseCase::class
        factoryOf(::SaveLessonUseCaseImpl) bind SaveLessonUseCase::class
    }

    val classroomModule = module {
        singleOf(::ClassroomRepositoryImpl) bind ClassroomRepository::class
    }

    val studentModule = module {
        singleOf(::StudentRepositoryImpl) bind StudentRepository::class
        factoryOf(::GetStudentsUseCase)
        factoryOf(::UpdateStudentUseCase)
    }

    val chatModule = module {
        singleOf(::ChatRepositoryImpl) bind ChatRepository::class
        factoryOf(::SendMessageUseCaseImpl) bind SendMessageUseCase::class
    }

    val presentationModule = module {
        factoryOf(::SlideRenderer)
        singleOf(::ScreenControllerImpl) bind ScreenController::class
        singleOf(::CastRepositoryImpl) bind CastRepository::class
        singleOf(::BoardRepositoryImpl) bind BoardRepository::class
        // One CommandRouter instance answers requests for CommandHandler, CommandDispatcher and
        // CommandRouter, so handling and dispatching go through the same object and state.
        singleOf(::CommandRouter) binds arrayOf(
            CommandHandler::class,
            CommandDispatcher::class,
            CommandRouter::class
        )
        factoryOf(::ActionExecutor)
        factoryOf(::ConfigValidator) bind ConfigValidator::class
    }

    val quizModule = module {
        singleOf(::QuizRepositoryImpl) bind QuizRepository::class
    }

    val platformModule = module {
        // Opens the preferences file named after the app's package name in MODE_PRIVATE; being a
        // single, the whole graph shares one handle.
        single<SharedPreferences> {
            androidContext().getSharedPreferences(androidContext().packageName, Context.MODE_PRIVATE)
        }
        // Each request calls edit() on the shared preferences and returns a new Editor, whose
        // changes persist only after apply or commit is called on it.
        factory<SharedPreferences.Editor> { get<SharedPreferences>().edit() }
        singleOf(::PreferencesRepositoryImpl) bind PreferencesRepository::class
        // If getSystemService returns null for a service, the non-null cast throws when this
        // definition is resolved.
        single<UsbManager> { androidContext().getSystemService(Context.USB_SERVICE) as UsbManager }
        single<AudioManager> { androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
        single<ActivityManager> { androidContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
        // Captures the default locale once at first resolution, so a later change of the device
        // locale is not reflected in this instance.
        single<Locale> { Locale.getDefault() }
        // Builds a new Json on every request: prettyPrint indents output, isLenient accepts
        // unquoted keys and string values, and ignoreUnknownKeys skips input properties that have
        // no matching field instead of failing decoding.
        factory<Json> {
            Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
            }
        }
        singleOf(::NetworkMonitorImpl) bind NetworkMonitor::class
        singleOf(::UsbDeviceMonitor)
        singleOf(::AudioRouterImpl) bind AudioRouter::class
        singleOf(::AudioFocusManager)
        singleOf(::UsbDeviceMonitor)
        singleOf(::MediaNotificationManager)
        singleOf(::MediaButtonHandler)
        singleOf(::AudioFocusManager)
        singleOf(::MediaSessionManagerImpl) bind MediaSessionManager::class
        // A factory, so every request calls getSystemService again instead of keeping one instance
        // like the managers above.
        factory<ConnectivityManager> {
            androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        // Resolvable only with the "deep_links" qualifier; an unqualified request for List<String>
        // does not match it. It holds an empty list.
        single<List<String>>(named("deep_links")) { emptyList() }
        singleOf(::DeepLinkHandler)
    }

    val voiceModule = module {
        // All voice components are factories, so each injection point receives its own parser,
        // processor and recognizer.
        factoryOf(::VoiceCommandParser)
        factoryOf(::VoiceInputProcessor)
        factoryOf(::VoiceResponseFormatter)
        factoryOf(::SpeechRecognizerImpl) bind SpeechRecognizer::class
        factoryOf(::WakeWordDetector) bind WakeWordDetector::class
    }

    val coroutinesModule = module {
        singleOf(::DispatcherProviderImpl) bind DispatcherProvider::class
        // SupervisorJob keeps one failing child coroutine from cancelling the scope or its
        // siblings, and Dispatchers.Default runs work on the shared background pool; as a single,
        // the scope lives as long as the container.
        single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    }

    val assistantModule = module {
        // AssistantSession is shared across the container while each use case below is rebuilt per
        // request, so session state outlives the individual use case objects.
        singleOf(::AssistantSession)
        factoryOf(::ParseIntentUseCase)
        factoryOf(::ResolveActionUseCase)
        factoryOf(::ExecuteActionUseCase)
        factoryOf(::FormatReplyUseCase)
        factoryOf(::LogInteractionUseCase)
        factoryOf(::CancelActionUseCase)
    }

    val ttsModule = module {
        singleOf(::TextToSpeechEngineImpl) bind TextToSpeechEngine::class
        factoryOf(::SpeakTextUseCase)
        factoryOf(::StopSpeechUseCase)
        // SpeechQueue is a factory, so two classes injecting it get two separate queues rather
        // than one shared queue.
        factoryOf(::SpeechQueue)
    }

    val historyModule = module {
        singleOf(::HistoryRepositoryImpl) bind HistoryRepository::class
    }

    val searchModule = module {
        // The single SearchEngine instance is returned for both SearchProvider and SearchEngine
        // requests.
        singleOf(::SearchEngine) binds arrayOf(SearchProvider::class, SearchEngine::class)
        factoryOf(::SearchQueryBuilder)
    }

    val reminderModule = module {
        // The scheduler is recreated on each request while ReminderStore is built once, so the
        // store is the shared state of this module.
        factoryOf(::ReminderSchedulerImpl) bind ReminderScheduler::class
        factoryOf(::CreateReminderUseCase)
        factoryOf(::CancelReminderUseCase)
        singleOf(::ReminderStore)
    }

    val transcriptionModule = module {
        // The transcription service is shared, so start and stop use cases created separately act
        // on the same running service.
        singleOf(::TranscriptionServiceImpl) bind TranscriptionService::class
        factoryOf(::StartTranscriptionUseCase)
        factoryOf(::StopTranscriptionUseCase)
        factoryOf(::TranscriptFormatter)
    }

    val feedbackModule = module {
        singleOf(::FeedbackRepositoryImpl) bind FeedbackRepository::class
    }

    /**
     * Assembles the CloudWatch logging and metrics pipeline: publisher, client provider, batch
     * processor factory, appenders and metrics client are shared singletons, while each JSON
     * encoder request builds a new encoder.
     */
    val loggingModule = module {
        singleOf(::LoggingConfiguration) bind LoggingConfiguration::class
        singleOf(::CloudWatchPublisher)
        // The credentials provider is built from the Android context, the identity pool string and
        // Regions.DEFAULT_REGION, and is shared by everything that resolves it.
        single<CognitoCachingCredentialsProvider> {
            CognitoCachingCredentialsProvider(androidContext(), "IDENTITY_POOL_ID", Regions.DEFAULT_REGION)
        }
        singleOf(::CognitoHelper)
        singleOf(::TelemetryRepositoryImpl) bind TelemetryRepository::class
        singleOf(::CloudwatchEventBatchProcessorFactory)
        factoryOf(::LogsJsonEncoder)
        factoryOf(::PluggableLogsJsonEncoder)
        factoryOf(::MetricsJsonEncoder)
        factoryOf(::PluggableMetricsJsonEncoder)
        singleOf(::CloudWatchClientProvider)
        singleOf(::TelemetryUploader)
        singleOf(::LogStreamConfigurationStore)
        singleOf(::LogRequestBuilder)
        singleOf(::CloudWatchAppender)
        singleOf(::LoggerAppender)
        singleOf(::MetricsClient)
        singleOf(::AnalyticsTracker)
        singleOf(::CrashReporter)
    }

    /**
     * A function value on the object, usable wherever a (String) -> Any? is expected; each call
     * passes its string argument straight to Intrinsics.J and returns that result.
     */
    val stringMapper: (String) -> Any? = { Intrinsics.J(it) }
}
