/*
 * Wires the app's Koin modules, its Ktor OkHttp client setup, its kotlinx JSON settings and a
 * DataStore corruption fallback, all through one callback class whose integer id selects the
 * behaviour. The thirteen shared instances in the companion pass one another as builder blocks, so
 * one entry point fans out: id 5 sets the engine through id 2 and content negotiation through id
 * 4, which builds Json through id 3. Ids 1 and 12 fill Koin modules, and the module filled by 1
 * includes the one filled by 12.
 */
package app.auth2

import app.auth3.AuthRepository
import app.auth3.TokenService
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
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
import app.events3.AuthController
import app.events3.RetryPoller
import app.events3.TeacherAuthManager
import app.session.CredentialsCleaner
import app.session.SessionStore
import interceptor.EngineInstaller
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.bind
import org.slf4j.LoggerFactory
import kotlin.jvm.internal.Lambda

/**
 * An instance is a single one-argument callback; invoke routes on id to a configure method, and
 * that method branches on id again, so the id fixed at construction decides both steps.
 */
class AppModules(
    @JvmField val id: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The fields hold ids 0 to 12 once each, and the configure methods hand these shared instances
     * to Ktor, Json and Koin instead of building new ones.
     */
    companion object {
        @JvmField
        val corruptionHandler = AppModules(0)

        @JvmField
        val dataModule = AppModules(1)

        @JvmField
        val networkModule = AppModules(2)

        @JvmField
        val jsonConfig = AppModules(3)

        @JvmField
        val clientConfig = AppModules(4)

        @JvmField
        val contentNegotiation = AppModules(5)

        @JvmField
        val authModule = AppModules(6)

        @JvmField
        val storeModule = AppModules(7)

        @JvmField
        val engineClientConfig = AppModules(8)

        @JvmField
        val jsonSerializer = AppModules(9)

        @JvmField
        val httpClientConfig = AppModules(10)

        @JvmField
        val sessionModule = AppModules(11)

        @JvmField
        val loginModule = AppModules(12)
    }

    /**
     * Both branches set the same three flags, so ids 3 and 9 give identical Json: indented output,
     * lenient parsing of non-strict input, and unknown keys skipped instead of raising an error.
     */
    fun configureJson(p: JsonBuilder) {
        when (id) {
            3 -> {
                p.prettyPrint = true
                p.isLenient = true
                p.ignoreUnknownKeys = true
            }

            else -> {
                p.prettyPrint = true
                p.isLenient = true
                p.ignoreUnknownKeys = true
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun configureContentNegotiation(p: ContentNegotiationConfig) {
        when (id) {
            4 -> {
                // The unchecked cast holds at runtime because the block type JsonBuilder.() ->
                // Unit is a one-argument function, which this class is; Json calls invoke with its
                // builder, which reaches configureJson for id 3.
                val json = Json(builderAction = jsonConfig as JsonBuilder.() -> Unit)
                p.json(json)
            }

            else -> {
                // Any id other than 4, in practice 10, takes id 9's block, which sets the same
                // flags as id 3.
                val json = Json(builderAction = jsonSerializer as JsonBuilder.() -> Unit)
                p.json(json)
            }
        }
    }

    /**
     * Id 1 fills the outer module; any other id, reached from invoke for 12, fills the nested
     * module that id 1 includes.
     */
    fun defineModule(p: Module) {
        when (id) {
            1 -> {
                // вложенный модуль заполняется через loginModule
                val m1 = Module(false)
                // This invokes id 12, so the else branch of this method fills m1. Those bindings
                // live in a separate module included by p, not in p itself.
                loginModule.invoke(m1)
                p.includes(m1)

                // Koin keeps one instance of each single per container and builds a new instance
                // of each factory on every resolve.
                p.single<CredentialsCleaner>(definition = ModuleDefinition(12) as Definition<CredentialsCleaner>)

                // TokenManager is also indexed under TokenSource, so resolving TokenSource
                // returns this same singleton.
                p.single<TokenManager>(definition = ModuleDefinition(13) as Definition<TokenManager>) bind TokenSource::class

                p.single<SessionViewModel>(definition = ModuleDefinition(14) as Definition<SessionViewModel>)

                p.single<StateObserver>(definition = ModuleDefinition(15) as Definition<StateObserver>)

                p.single<ModeWrapper>(definition = ModuleDefinition(16) as Definition<ModeWrapper>)

                p.single<LogoutUseCase>(definition = ModuleDefinition(17) as Definition<LogoutUseCase>)

                p.single<ProcessingTracker>(definition = ModuleDefinition(18) as Definition<ProcessingTracker>)

                p.single<LoadingTracker>(definition = ModuleDefinition(19) as Definition<LoadingTracker>)

                p.factory<ValueHolder>(definition = ModuleDefinition(4) as Definition<ValueHolder>)

                p.factory<ResultHolder>(definition = ModuleDefinition(5) as Definition<ResultHolder>)

                p.factory<ValueWrapper>(definition = ModuleDefinition(6) as Definition<ValueWrapper>)

                p.factory<ResultWrapper>(definition = ModuleDefinition(7) as Definition<ResultWrapper>)

                p.factory<RemoteRef>(definition = ModuleDefinition(8) as Definition<RemoteRef>)

                p.factory<ModeBox>(definition = ModuleDefinition(9) as Definition<ModeBox>)

                p.factory<ModeBox>(definition = ModuleDefinition(10) as Definition<ModeBox>)

                p.single<SessionStore>(definition = ModuleDefinition.SINGLE_INDEX_ZERO as Definition<SessionStore>)

                p.single<SessionStateHolder>(definition = ModuleDefinition(20) as Definition<SessionStateHolder>)
                // Its TaggedWrapper factory (a tag-0 holder of SessionStore, an R8 merge not built) is
                // left out: nothing resolves it.
            }

            else -> {
                // Its LoggingInitializer single, bound as AppInitializer, is left out: no file holds
                // either class and nothing resolves them.
                // storeModule is id 7, whose invoke does nothing but mark created-at-start the
                // BeanDefinition it receives.
                p.single<AuthController>(definition = ModuleDefinition(25) as Definition<AuthController>).onOptions(storeModule as BeanDefinition<AuthController>.() -> Unit)

                p.factory<RetryPolicy>(definition = ModuleDefinition.FACTORY_INDEX_TWO as Definition<RetryPolicy>)

                p.factory<BackoffRetrier>(definition = ModuleDefinition(21) as Definition<BackoffRetrier>)

                p.single<TokenService>(definition = ModuleDefinition(27) as Definition<TokenService>)

                p.single<AuthRepository>(definition = ModuleDefinition.SINGLE_INDEX_THREE as Definition<AuthRepository>)

                p.factory<RetryPoller>(definition = ModuleDefinition(22) as Definition<RetryPoller>)

                val authMod = authModule

                // authModule is id 6, which, like id 7, marks the definition created-at-start, so
                // Koin builds TeacherAuthManager eagerly when it starts instead of on first
                // resolve.
                p.single<TeacherAuthManager>(definition = ModuleDefinition(26) as Definition<TeacherAuthManager>).onOptions(authMod as BeanDefinition<TeacherAuthManager>.() -> Unit)

                p.factory<ClientHolder>(definition = ModuleDefinition(23) as Definition<ClientHolder>)

                p.factory<SessionHolder>(definition = ModuleDefinition(24) as Definition<SessionHolder>)
            }
        }
    }

    /**
     * Id 5 configures the engine with id 2 and installs ContentNegotiation with id 4; any other
     * id, in practice 11, uses ids 8 and 10, which lead to the same interceptor and Json settings.
     */
    fun configureHttpClient(p: HttpClientConfig<OkHttpConfig>) {
        when (id) {
            5 -> {
                // новая настройка движка выполняется после прежней
                p.engine(networkModule as OkHttpConfig.() -> Unit)
                p.install(ContentNegotiation, clientConfig as ContentNegotiationConfig.() -> Unit)
            }

            else -> {
                p.engine(engineClientConfig as OkHttpConfig.() -> Unit)
                p.install(ContentNegotiation, httpClientConfig as ContentNegotiationConfig.() -> Unit)
            }
        }
    }

    /**
     * Both branches add the same interceptor, an EngineInstaller given a logger named after Ktor's
     * OkHttp engine class, so ids 2 and 8 behave alike.
     */
    fun configureEngine(p: OkHttpConfig) {
        when (id) {
            2 -> {
                p.addInterceptor(EngineInstaller(LoggerFactory.getLogger(OkHttp::class.java)))
            }

            else -> {
                p.addInterceptor(EngineInstaller(LoggerFactory.getLogger(OkHttp::class.java)))
            }
        }
    }

    /**
     * Each branch casts p1 to the type its id expects, so an argument of another type throws
     * ClassCastException; every id but 0 returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            // The exception is only cast and its details are never read, so the stored values are
            // dropped with nothing recorded here.
            0 -> {
                // повреждённый файл настроек заменяется пустыми настройками
                p1 as CorruptionException
                return emptyPreferences()
            }

            1 -> {
                defineModule(p1 as Module)
            }

            2 -> {
                configureEngine(p1 as OkHttpConfig)
            }

            3 -> {
                configureJson(p1 as JsonBuilder)
            }

            4 -> {
                configureContentNegotiation(p1 as ContentNegotiationConfig)
            }

            5 -> {
                configureHttpClient(p1 as HttpClientConfig<OkHttpConfig>)
            }

            // Ids 6 and 7 do the same thing: they flag the received Koin definition to be created
            // when Koin starts.
            6 -> {
                (p1 as BeanDefinition<*>).createdAtStart()
            }

            7 -> {
                (p1 as BeanDefinition<*>).createdAtStart()
            }

            8 -> {
                configureEngine(p1 as OkHttpConfig)
            }

            9 -> {
                configureJson(p1 as JsonBuilder)
            }

            10 -> {
                configureContentNegotiation(p1 as ContentNegotiationConfig)
            }

            11 -> {
                configureHttpClient(p1 as HttpClientConfig<OkHttpConfig>)
            }

            else -> {
                defineModule(p1 as Module)
            }
        }

        return Unit
    }
}
