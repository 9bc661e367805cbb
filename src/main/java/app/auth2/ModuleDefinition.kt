/*
 * Builds the objects of the auth module for a dependency container, choosing what to build by the
 * integer kind held by each instance. Both methods get their dependencies from the same Koin
 * Scope. So one kind's object often needs another kind's object to be resolvable first. For
 * example, CredentialsCleaner needs the SessionStore from kind 0, and TokenService needs the
 * AuthRepository from kind 3. invoke handles kinds 0, 2 and 3 itself and passes every other kind
 * to createDefinition. createDefinition's else branch makes a TokenService for any kind it does
 * not list, such as 1, 11 or anything above 26.
 */
package app.auth2

import androidx.datastore.core.CorruptionException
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
import app.session.CredentialsCleaner
import app.session.SessionStore
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because the class is a function of (Scope, ParametersHolder), an instance can be passed wherever
 * Koin expects a definition lambda.
 */
class ModuleDefinition(private val kind: Int) : (Scope, ParametersHolder) -> Any? {

    /**
     * Kinds 0, 2 and 3 must be matched here before delegating, because the else branch of
     * createDefinition would turn them into a TokenService.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        when (kind) {
            0 -> {
                // Each run of this branch creates a new preferences DataStore over the same file.
                // If that file cannot be read, the handler's returned Preferences replace its
                // contents.
                val sessionDataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler(AppModules.corruptionHandler as (CorruptionException) -> Preferences),
                    migrations = emptyList(),
                    scope = scope.get<CoroutineScope>(),
                    produceFile = {
                        scope.androidContext().preferencesDataStoreFile(
                            name = "MultiLoginDataStore"
                        )
                    }
                )
                // The store receives the same CoroutineScope that the DataStore above was created
                // with.
                return SessionStore(
                    sessionDataStore,
                    scope.get<Json>(),
                    scope.get<DispatcherProvider>(),
                    scope.get<CoroutineScope>()
                )
            }

            // Built with RetryPolicy's defaults, with no values read from the scope.
            2 -> return RetryPolicy()
            // Each call makes a new OkHttp-backed HttpClient, configured by the block in
            // AppModules.sessionModule.
            3 -> return AuthRepository(
                scope.get<DispatcherProvider>(),
                HttpClient(OkHttp, AppModules.sessionModule as HttpClientConfig<OkHttpConfig>.() -> Unit),
                scope.get<ScopedNameProvider>()
            )
        }
        // Every kind other than 0, 2 and 3 lands here.
        return createDefinition(scope, params)
    }

    /**
     * Calling this directly with kind 0, 2 or 3 yields a TokenService, because those kinds fall to
     * the else branch.
     */
    fun createDefinition(scope: Scope, params: ParametersHolder): Any? {
        when (kind) {
            // Kinds 4, 6 and 8 all need a ProcessingTracker (kind 18), and kinds 5 and 7 need a
            // LoadingTracker (kind 19). Both trackers in turn need a SessionViewModel.
            4 -> return ValueHolder(
                scope.get<ProcessingTracker>()
            )

            5 -> return ResultHolder(scope.get<LoadingTracker>())
            6 -> return ValueWrapper(
                scope.get<ProcessingTracker>()
            )

            7 -> return ResultWrapper(scope.get<LoadingTracker>())
            8 -> return RemoteRef(scope.get<ProcessingTracker>())
            // Kinds 9 and 10 build the same type from the same input. Each call still returns a
            // separate instance.
            9 -> return ModeBox(scope.get<SessionViewModel>())
            10 -> return ModeBox(scope.get<SessionViewModel>())
            12 -> return CredentialsCleaner(scope.get<SessionStore>())
            // Resolving this needs a CredentialsCleaner, which itself depends on the SessionStore
            // from kind 0.
            13 -> return TokenManager(
                scope.get<CredentialsCleaner>(),
                scope.get<ScopedIdProvider>(),
                scope.get<TimeUtils>(),
                scope.get<TokenService>()
            )

            // This is the object that most other kinds here depend on (9, 10, 15, 16, 18, 19 and
            // 24). Its own inputs include CredentialsCleaner from kind 12.
            14 -> return SessionViewModel(
                scope.get<TokenSource>(),
                scope.get<CredentialsCleaner>(),
                scope.get<CoroutineScope>()
            )

            15 -> return StateObserver(scope.get<SessionViewModel>())
            16 -> return ModeWrapper(scope.get<SessionViewModel>())
            17 -> return LogoutUseCase(scope.get<TokenSource>())

            18 -> return ProcessingTracker(
                scope.get<SessionViewModel>(),
                scope.get<CoroutineScope>()
            )

            19 -> return LoadingTracker(
                scope.get<SessionViewModel>(),
                scope.get<CoroutineScope>()
            )

            20 -> return SessionStateHolder(scope.get<CredentialsCleaner>())
            // Uses the RetryPolicy that kind 2 supplies.
            21 -> return BackoffRetrier(scope.get<RetryPolicy>())
            22 -> return RetryPoller(
                scope.get<TimeUtils>(),
                scope.get<TokenService>(),
                scope.get<ScopedIdProvider>()
            )

            // Needs the TeacherAuthManager from kind 26, so resolving it pulls in all nine of that
            // manager's dependencies.
            23 -> return ClientHolder(scope.get<TeacherAuthManager>())
            24 -> return SessionHolder(scope.get<SessionViewModel>())
            // Kinds 25 and 26 take the same nine dependencies in the same order. A change to one
            // list usually needs the same change in the other.
            25 -> return AuthController(
                scope.get<CoroutineScope>(),
                scope.get<BackoffRetrier>(),
                scope.get<TokenSource>(),
                scope.get<TokenService>(),
                scope.get<RetryPoller>(),
                scope.get<CredentialsCleaner>(),
                scope.get<StateObserver>(),
                scope.get<ModeWrapper>(),
                scope.get<ScopedIdProvider>()
            )

            26 -> return TeacherAuthManager(
                scope.get<CoroutineScope>(),
                scope.get<BackoffRetrier>(),
                scope.get<TokenSource>(),
                scope.get<TokenService>(),
                scope.get<RetryPoller>(),
                scope.get<CredentialsCleaner>(),
                scope.get<StateObserver>(),
                scope.get<ModeWrapper>(),
                scope.get<ScopedIdProvider>()
            )

            else -> return TokenService(
                scope.get<AuthRepository>()
            )
        }
    }

    /**
     * Prebuilt definitions for kinds 0, 2 and 3. An instance keeps its kind for life, so one can be
     * reused across registrations.
     */
    companion object {
        @JvmField
        val SINGLE_INDEX_ZERO = ModuleDefinition(0)
        @JvmField
        val FACTORY_INDEX_TWO = ModuleDefinition(2)
        @JvmField
        val SINGLE_INDEX_THREE = ModuleDefinition(3)
    }
}
