/*
 * Builds objects for a Koin dependency-injection container: the index fixed at construction picks
 * one branch of invoke, which pulls each constructor argument from the given Scope and returns the
 * new instance as Any. Some branches build types that other branches consume, so KeyEventClient
 * from index 0 feeds KeyMappings at 14, which feeds ComponentFactory at 13, and PolicyHolder from
 * 21 feeds the state holders at 19 and 20. Apart from the index, nothing is kept between calls, so
 * every invocation constructs a new object.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import app.access.AccessPolicy
import app.access.AppContextHolder
import app.access.PackageHelper
import app.access.TimeZoneFetcher
import io.ktor.client.HttpClient
import app.environment.Environment2
import app.events2.ChatHandler
import app.feedback.FeedbackDataSource
import app.feedback.FeedbackHandler
import app.feedback.FeedbackRepository
import app.flow4.TimeUtils
import app.logging2.EngageStore
import app.overlay.FlowSourceImpl
import app.overlay.LoggedContext
import app.overlay.OverlayOwner
import app.overlay.SecureSettingsUpdater
import launching.PolicyHolder
import launching.EngageStateHolder
import launching.StateHolder
import app.stub.ConfigStub
import app.stub.DispatcherProvider
import app.wiring2.ComponentFactory
import app.wiring2.ConfigHolder
import app.wiring2.ContextHolder
import app.wiring2.DataHolder
import app.wiring2.KeyMappings
import app.wiring2.StoreHolder
import app.wiring3.DefaultService
import app.wiring3.FileViewerResolver
import app.wiring3.Service
import app.wiring3.ServiceHolder
import app.wiring3.ServiceRef
import brideren.DeviceInfo
import brideren.ProfileSource
import kotlin.jvm.internal.Lambda
import launcher.CollectAction
import launcher.UserRepository
import process.state.ProcessState
import process.state.ProcessStateHolder
import process.state.ProcessStateWrapper
import resources.KeyEventClient
import resources.StringResolver
import java.time.format.DateTimeFormatter
import java.util.Locale

// Dependency definitions; the index selects which instance is built.
class DefinitionLambda(val index: Int) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    /**
     * Each scope.get resolves by its type argument, and Koin throws if nothing is registered for
     * that type, so a branch only succeeds when all of its dependencies are bound in the scope;
     * params is not read by any branch.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (index) {
            0 -> {
                val context = scope.get<Context>()
                KeyEventClient(context)
            }
            1 -> {
                val context = scope.get<Context>()
                StringResolver(context)
            }
            2 -> {
                val locale = scope.get<Locale>()
                // also returns its receiver, so the value of this branch is the TimeUtils instance
                // and the formatter built inside the block is not part of the result.
                TimeUtils().also {
                    DateTimeFormatter.ofPattern("h:mm a 'on' dd MMMM", locale)
                }
            }
            3 -> {
                val httpClient = scope.get<HttpClient>()
                val environment = scope.get<Environment2>()
                TimeZoneFetcher(httpClient, environment)
            }
            4 -> {
                val context = scope.get<Context>()
                AppContextHolder(context)
            }
            5 -> {
                val context = scope.get<Context>()
                StringResolver(context)
            }
            6 -> {
                val context = scope.get<Context>()
                PackageHelper(context)
            }
            7 -> {
                // OverlayOwner and LoggedContext are the types built by indexes 9 and 8, so this
                // branch depends on both of those being resolvable.
                val overlayOwner = scope.get<OverlayOwner>()
                val loggedContext = scope.get<LoggedContext>()
                SecureSettingsUpdater(overlayOwner, loggedContext)
            }
            8 -> {
                val context = scope.get<Context>()
                LoggedContext(context)
            }
            9 -> {
                OverlayOwner()
            }
            10 -> {
                FlowSourceImpl()
            }
            11 -> {
                ConfigStub()
            }
            12 -> {
                val profileSource = scope.get<ProfileSource>()
                ConfigHolder(profileSource)
            }
            13 -> {
                val keyMappings = scope.get<KeyMappings>()
                val userRepository = scope.get<UserRepository>()
                ComponentFactory(keyMappings, userRepository)
            }
            14 -> {
                // The local names do not match the requested types: resourceStore holds a
                // KeyEventClient (index 0) and launcherConfig holds a CollectAction.
                val resourceStore = scope.get<KeyEventClient>()
                val launcherConfig = scope.get<CollectAction>()
                KeyMappings(resourceStore, launcherConfig)
            }
            15 -> {
                // DeviceInfo is the type built at index 18 from DispatcherProvider and
                // ProfileSource, so creating a StoreHolder also resolves those two.
                val deviceInfo = scope.get<DeviceInfo>()
                StoreHolder(deviceInfo)
            }
            16 -> {
                val profileSource = scope.get<ProfileSource>()
                DataHolder(profileSource)
            }
            17 -> {
                val context = scope.get<Context>()
                ContextHolder(context)
            }
            18 -> {
                val dispatcherProvider = scope.get<DispatcherProvider>()
                val profileSource = scope.get<ProfileSource>()
                DeviceInfo(dispatcherProvider, profileSource)
            }
            19 -> {
                // PolicyHolder comes from index 21, which wraps AccessPolicy, the same type
                // requested directly by indexes 22 and 25.
                val stateSource = scope.get<PolicyHolder>()
                StateHolder(stateSource)
            }
            20 -> {
                val stateSource = scope.get<PolicyHolder>()
                // The bare get takes its type from EngageStateHolder's second constructor
                // parameter, so changing that parameter's type changes what is resolved here.
                EngageStateHolder(stateSource, scope.get())
            }
            21 -> {
                val accessPolicy = scope.get<AccessPolicy>()
                PolicyHolder(accessPolicy)
            }
            22 -> {
                val accessPolicy = scope.get<AccessPolicy>()
                EngageStore(accessPolicy)
            }
            23 -> {
                // FeedbackRepository is the type built at index 24 from HttpClient and
                // Environment2, the same pair that index 3 uses for TimeZoneFetcher.
                val feedbackRepository = scope.get<FeedbackRepository>()
                val feedbackDataSource = scope.get<FeedbackDataSource>()
                val chatHandler = scope.get<ChatHandler>()
                val dispatcherProvider = scope.get<DispatcherProvider>()
                FeedbackHandler(feedbackRepository, feedbackDataSource, chatHandler, dispatcherProvider)
            }
            24 -> {
                val httpClient = scope.get<HttpClient>()
                val environment = scope.get<Environment2>()
                FeedbackRepository(httpClient, environment)
            }
            25 -> {
                val accessPolicy = scope.get<AccessPolicy>()
                val fileViewerResolver = scope.get<FileViewerResolver>()
                DefaultService(accessPolicy, fileViewerResolver)
            }
            26 -> {
                // Resolves whatever is bound to Service; the DefaultService built at 25 is only
                // used here if the container binds it to that type.
                val service = scope.get<Service>()
                ServiceRef(service)
            }
            27 -> {
                val service = scope.get<Service>()
                ServiceHolder(service)
            }
            28 -> {
                val processState = scope.get<ProcessState>()
                ProcessStateHolder(processState)
            }
            else -> {
                // This branch is taken for any index outside 0 through 28, negatives included, so
                // index 29 or -1 both build a ProcessStateWrapper around the resolved
                // ProcessState.
                val defaultState = scope.get<ProcessState>()
                ProcessStateWrapper(
                    defaultState
                )
            }
        }
    }
}
