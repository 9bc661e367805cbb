package app.auth2

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.auth.LoadingTracker
import app.auth.LogoutUseCase
import app.auth.ModeBox
import app.auth.ModeWrapper
import app.auth.ProcessingTracker
import app.auth.RemoteRef
import app.auth.ResultHolder
import app.auth.ResultWrapper
import app.auth.SessionStateHolder
import app.auth.SessionViewModel
import app.auth.StateObserver
import app.auth.TaggedWrapper
import app.auth.ValueHolder
import app.auth.ValueWrapper
import app.auth3.AuthRepository
import app.auth3.TokenService
import app.di2.ScopedIdProvider
import app.di2.ScopedNameProvider
import app.events3.AuthController
import app.events3.RetryPoller
import app.events3.TeacherAuthManager
import app.flow4.TimeUtils
import app.logging.LoggingConfig
import app.session.CredentialsCleaner
import app.session.SessionStore
import app.stub.DispatcherProvider
import app.coroutine.resume.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * One Koin definition per kind. Koin calls it with the resolving scope, and the shown code never
 * reads params.
 */
class ModuleDefinition(private val kind: Int) : (Scope, ParametersHolder) -> Any? {

    /**
     * Kinds 0 to 3 must be matched here before delegating, because the else branch of
     * createDefinition would turn them into a TokenService.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        when (kind) {
            0 -> {
                // The corruption handler swaps an unreadable file for a preset value instead of
                // failing reads. DataStore allows only one active instance per file in a process,
                // so this kind must be resolved only once.
                val sessionDataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler(CollectAction.RESET_PREFERENCES),
                    migrations = emptyList(),
                    scope = scope.get<CoroutineScope>(),
                    produceFile = {
                        scope.androidContext().preferencesDataStoreFile(
                            name = SessionStore.currentUserIdKey
                        )
                    }
                )
                return SessionStore(
                    sessionDataStore = sessionDataStore,
                    jsonFormatter = scope.get<Json>(),
                    dispatcherProvider = scope.get<DispatcherProvider>(),
                    coroutineScope = scope.get<CoroutineScope>()
                )
            }

            1 -> {
                scope.get<CredentialsCleaner>()
                HttpClient(x4.a.a, CollectAction.LOGGING_CLIENT_CONFIG)
                scope.get<ScopedNameProvider>()
                return LoggingInitializer()
            }

            2 -> return RetryPolicy()
            // Every resolution of this kind builds a new HttpClient for the repository.
            3 -> return AuthRepository(
                dispatcherProvider = scope.get<DispatcherProvider>(),
                client = HttpClient(x4.a.a, CollectAction.AUTH_CLIENT_CONFIG),
                nameProvider = scope.get<ScopedNameProvider>(),
                loggingConfig = scope.get<LoggingConfig>()
            )
        }
        // Every kind other than 0 to 3 lands here.
        return createDefinition(scope, params)
    }

    /**
     * Kinds 4 to 26 map to fixed types. Any other value, including negative ones, quietly yields a
     * TokenService, which in turn needs an AuthRepository (kind 3).
     */
    fun createDefinition(scope: Scope, params: ParametersHolder): Any? {
        when (kind) {
            4 -> return ValueHolder(
                processingTracker = scope.get<ProcessingTracker>()
            )

            5 -> return ResultHolder(loadingTracker = scope.get<LoadingTracker>())
            6 -> return ValueWrapper(
                processingTracker = scope.get<ProcessingTracker>()
            )

            7 -> return ResultWrapper(loadingTracker = scope.get<LoadingTracker>())
            8 -> return RemoteRef(sessionViewModel = scope.get<ProcessingTracker>())
            9 -> return ModeBox(sessionViewModel = scope.get<SessionViewModel>())
            // Builds exactly what kind 9 builds.
            10 -> return ModeBox(sessionViewModel = scope.get<SessionViewModel>())
            11 -> return TaggedWrapper(sessionViewModel = scope.get<CredentialsCleaner>())
            // Needs a SessionStore, so anything that depends on CredentialsCleaner ends up needing
            // the session DataStore too.
            12 -> return CredentialsCleaner(sessionStore = scope.get<SessionStore>())
            13 -> return TokenManager(
                credentialsCleaner = scope.get<CredentialsCleaner>(),
                nameProvider = scope.get<ScopedIdProvider>(),
                timeUtils = scope.get<TimeUtils>(),
                authRepository = scope.get<TokenService>()
            )

            14 -> return SessionViewModel(
                tokenSource = scope.get<TokenSource>(),
                credentialsCleaner = scope.get<CredentialsCleaner>(),
                coroutineScope = scope.get<CoroutineScope>()
            )

            15 -> return StateObserver(sessionViewModel = scope.get<SessionViewModel>())
            16 -> return ModeWrapper(sessionViewModel = scope.get<SessionViewModel>())
            17 -> {
                scope.get<SessionViewModel>()
                return LogoutUseCase()
            }

            18 -> return ProcessingTracker(
                sessionViewModel = scope.get<SessionViewModel>(),
                coroutineScope = scope.get<CoroutineScope>()
            )

            19 -> return LoadingTracker(
                sessionViewModel = scope.get<SessionViewModel>(),
                coroutineScope = scope.get<CoroutineScope>()
            )

            20 -> return SessionStateHolder(credentialsCleaner = scope.get<CredentialsCleaner>())
            // BackoffRetrier writes its grown delay back into this RetryPolicy, so any other
            // holder of the same instance sees the changed value.
            21 -> return BackoffRetrier(backoff = scope.get<RetryPolicy>())
            22 -> return RetryPoller(
                timeUtils = scope.get<TimeUtils>(),
                authRepository = scope.get<TokenService>(),
                nameProvider = scope.get<ScopedIdProvider>()
            )

            23 -> return ClientHolder(manager = scope.get<TeacherAuthManager>())
            24 -> return SessionHolder(sessionViewModel = scope.get<SessionViewModel>())
            25 -> return AuthController(
                coroutineScope = scope.get<CoroutineScope>(),
                stateObserver = scope.get<StateObserver>(),
                modeWrapper = scope.get<ModeWrapper>(),
                authRepository = scope.get<TokenService>(),
                credentialsCleaner = scope.get<CredentialsCleaner>(),
                nameProvider = scope.get<ScopedIdProvider>(),
                tokenSource = scope.get<TokenSource>(),
                backoffRetrier = scope.get<BackoffRetrier>(),
                retryPoller = scope.get<RetryPoller>()
            )

            26 -> return TeacherAuthManager(
                coroutineScope = scope.get<CoroutineScope>(),
                stateObserver = scope.get<StateObserver>(),
                credentialsCleaner = scope.get<CredentialsCleaner>(),
                modeWrapper = scope.get<ModeWrapper>(),
                authRepository = scope.get<TokenService>(),
                nameProvider = scope.get<ScopedIdProvider>(),
                tokenSource = scope.get<TokenSource>(),
                retryPoller = scope.get<RetryPoller>(),
                backoffRetrier = scope.get<BackoffRetrier>()
            )

            else -> return TokenService(
                authRepository = scope.get<AuthRepository>()
            )
        }
    }

    /**
     * Prebuilt definitions for kinds 0 to 3. An instance keeps its kind for life, so one can be
     * reused across registrations.
     */
    companion object {
        @JvmField
        val SINGLE_INDEX_ZERO = ModuleDefinition(0)
        @JvmField
        val SINGLE_INDEX_ONE = ModuleDefinition(1)
        @JvmField
        val FACTORY_INDEX_TWO = ModuleDefinition(2)
        @JvmField
        val SINGLE_INDEX_THREE = ModuleDefinition(3)
    }
}
