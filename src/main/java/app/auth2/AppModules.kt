package app.auth2

import app.auth3.AuthRepository
import app.auth3.TokenService
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.PreferencesFactory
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
import client.EngineConfigChain
import client.HttpClientBuilder
import converters.ContentNegotiationSupport
import definition.Binding
import definition.BindingKind
import definition.ModuleContext
import engine.EngineConfig
import engine.EngineKey
import app.events3.AuthController
import app.events3.RetryPoller
import app.events3.TeacherAuthManager
import index.BodyReader
import data.fetch.ArrayDataFetcher
import interceptor.EngineInstaller
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import logging.LoggerFactory
import app.di.ModuleRegistry
import negotiation.ContentNegotiationPlugin
import app.contentnegotiation.StateCollector
import options.DefinitionOptions
import qualifier.QualifierRegistry
import app.launcher.DefinitionRegistrar
import app.session.CredentialsCleaner
import session.SessionController
import kotlin.jvm.internal.Lambda

/**
 * One class stands in for thirteen lambdas. The id given in the companion decides what invoke does
 * with its single argument, and several ids share a method, differing only in which sibling
 * instance they pass on.
 */
class AppModules(
    @JvmField val id: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Ids 2 and 8 behave the same, as do 3 and 9, and 6 and 7. Ids 4/10 and 5/11 differ only in
     * the sibling they reference. Ids 1 and 12 build different modules.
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
     * Both branches set the same three flags, so jsonConfig and jsonSerializer give equal Json
     * settings. Lenient parsing and ignoreUnknownKeys let payloads with relaxed syntax or extra
     * fields still decode.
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

    /**
     * The cast holds at runtime because a JsonBuilder.() -> Unit lambda is a one-argument
     * function. Invoking the sibling routes the builder to configureJson and returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    fun configureContentNegotiation(p: StateCollector) {
        when (id) {
            4 -> {
                // Id 4 builds its Json from id 3; the else branch (id 10) builds it from id 9.
                val json = Json(builderAction = jsonConfig as JsonBuilder.() -> Unit)
                ContentNegotiationSupport.registerJson(p, json)
            }

            else -> {
                val json = Json(builderAction = jsonSerializer as JsonBuilder.() -> Unit)
                ContentNegotiationSupport.registerJson(p, json)
            }
        }
    }

    /**
     * Id 1 fills the data registry and nests the login module. Every other id, in practice 12,
     * registers the else-branch bindings directly into p.
     */
    fun defineModule(p: ModuleRegistry) {
        when (id) {
            1 -> {
                // вложенный модуль заполняется через loginModule
                val m1 = ModuleRegistry(false)
                // This invokes id 12, so the else branch of this method fills m1. Those bindings
                // live in a separate registry placed in p.loadOrder, not in p itself.
                loginModule.invoke(m1)
                p.loadOrder.addAll(arrayOf(m1))

                // Singletons follow one pattern: single() creates the registration, and
                // addFactoryEntry is added on top only when p.enabled is true.
                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        CredentialsCleaner::class,
                        null,
                        ModuleDefinition(12),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        SessionStore::class,
                        null,
                        ModuleDefinition(13),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                    // SessionStore is also indexed under TokenManager, so resolving TokenManager
                    // returns this same singleton. PreferencesStoreProvider relies on that when it
                    // casts the resolved TokenManager back to SessionStore.
                    val kClass2 = TokenManager::class
                    val binding3 = registration2.binding
                    binding3.extraTypes = binding3.extraTypes + kClass2
                    val composite2 = BodyReader.indexKey(kClass2, binding3.name, binding3.primaryType)
                    p.putMapping(composite2, registration2)
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        SessionViewModel::class,
                        null,
                        ModuleDefinition(14),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        StateObserver::class,
                        null,
                        ModuleDefinition(15),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        ModeWrapper::class,
                        null,
                        ModuleDefinition(16),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        LogoutUseCase::class,
                        null,
                        ModuleDefinition(17),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        ProcessingTracker::class,
                        null,
                        ModuleDefinition(18),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        LoadingTracker::class,
                        null,
                        ModuleDefinition(19),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                // Factory bindings skip the p.enabled check that singletons go through.
                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        ValueHolder::class,
                        null,
                        ModuleDefinition(4),
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding2))
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        ResultHolder::class,
                        null,
                        ModuleDefinition(5),
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding2))
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        ValueWrapper::class,
                        null,
                        ModuleDefinition(6),
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding2))
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        ResultWrapper::class,
                        null,
                        ModuleDefinition(7),
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding2))
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        RemoteRef::class,
                        null,
                        ModuleDefinition(8),
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding2))
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        ModeBox::class,
                        null,
                        ModuleDefinition(9),
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding2))
                }

                // This has the same type and root qualifier as the ModeBox binding above, but a
                // different ModuleDefinition and registration call.
                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        ModeBox::class,
                        null,
                        ModuleDefinition(10),
                        BindingKind.Factory
                    )
                    DefinitionRegistrar.factory(binding2, p)
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        SessionController::class,
                        null,
                        ModuleDefinition.SINGLE_INDEX_ZERO,
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        SessionStateHolder::class,
                        null,
                        ModuleDefinition(20),
                        BindingKind.Singleton
                    )
                    val registration2 = DefinitionRegistrar.single(binding2, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration2)
                    }
                }

                run {
                    val binding2 = Binding(
                        QualifierRegistry.rootQualifier,
                        TaggedWrapper::class,
                        null,
                        ModuleDefinition(11),
                        BindingKind.Factory
                    )
                    DefinitionRegistrar.factory(binding2, p)
                }
            }

            else -> {
                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        LoggingInitializer::class,
                        null,
                        ModuleDefinition.FACTORY_INDEX_ONE,
                        BindingKind.Singleton
                    )
                    val registration = DefinitionRegistrar.single(binding, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration)
                    }
                    // Like SessionStore above, this singleton can also be resolved as
                    // AppInitializer.
                    val kClass = AppInitializer::class
                    val binding2 = registration.binding
                    binding2.extraTypes = binding2.extraTypes + kClass
                    val composite = BodyReader.indexKey(kClass, binding2.name, binding2.primaryType)
                    p.putMapping(composite, registration)
                }

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        AuthController::class,
                        null,
                        ModuleDefinition(25),
                        BindingKind.Singleton
                    )
                    val registration = DefinitionRegistrar.single(binding, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration)
                    }
                    val moduleContext = ModuleContext(p, registration)
                    // storeModule is id 7, whose invoke does nothing but set eager = true on the
                    // Binding it receives.
                    DefinitionOptions.applyOptions(moduleContext, storeModule)
                }

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        BackoffRetrier::class,
                        null,
                        ModuleDefinition.SINGLE_INDEX_TWO,
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding))
                }

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        ViewFactory::class,
                        null,
                        ModuleDefinition(21),
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding))
                }

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        TokenService::class,
                        null,
                        ModuleDefinition(27),
                        BindingKind.Singleton
                    )
                    val registration = DefinitionRegistrar.single(binding, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration)
                    }
                }

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        AuthRepository::class,
                        null,
                        ModuleDefinition.SINGLE_INDEX_THREE,
                        BindingKind.Singleton
                    )
                    val registration = DefinitionRegistrar.single(binding, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration)
                    }
                }

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        RetryPoller::class,
                        null,
                        ModuleDefinition(22),
                        BindingKind.Factory
                    )
                    DefinitionRegistrar.factory(binding, p)
                }

                val authMod = authModule

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        TeacherAuthManager::class,
                        null,
                        ModuleDefinition(26),
                        BindingKind.Singleton
                    )
                    val registration = DefinitionRegistrar.single(binding, p)
                    if (p.enabled) {
                        p.addFactoryEntry(registration)
                    }
                    val moduleContext = ModuleContext(p, registration)
                    // authModule is id 6, which has the same effect as id 7 above.
                    DefinitionOptions.applyOptions(moduleContext, authMod)
                }

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        ClientHolder::class,
                        null,
                        ModuleDefinition(23),
                        BindingKind.Factory
                    )
                    p.registerFactory(ArrayDataFetcher(binding))
                }

                run {
                    val binding = Binding(
                        QualifierRegistry.rootQualifier,
                        SessionHolder::class,
                        null,
                        ModuleDefinition(24),
                        BindingKind.Factory
                    )
                    DefinitionRegistrar.factory(binding, p)
                }
            }
        }
    }

    /**
     * Id 5 chains networkModule and installs clientConfig (ids 2 and 4). The else branch (id 11)
     * chains engineClientConfig and installs httpClientConfig (ids 8 and 10). Both paths end in
     * the same engine logging and Json flags.
     */
    fun configureHttpClient(p: HttpClientBuilder) {
        when (id) {
            5 -> {
                // новая настройка движка выполняется после прежней
                val previous = p.engineConfig
                // engineConfig must be read before this assignment. Reading it afterwards would
                // chain the new config to itself and lose the earlier setup.
                p.engineConfig = EngineConfigChain(previous, networkModule, 0)
                p.install(ContentNegotiationPlugin.instance, clientConfig)
            }

            else -> {
                val previous = p.engineConfig
                p.engineConfig = EngineConfigChain(previous, engineClientConfig, 0)
                p.install(ContentNegotiationPlugin.instance, httpClientConfig)
            }
        }
    }

    /**
     * Both branches install the same logger-backed EngineInstaller, so ids 2 and 8 behave the
     * same.
     */
    fun configureEngine(p: EngineConfig) {
        when (id) {
            2 -> {
                p.install(EngineInstaller(LoggerFactory.getLogger(EngineKey::class.java)))
            }

            else -> {
                p.install(EngineInstaller(LoggerFactory.getLogger(EngineKey::class.java)))
            }
        }
    }

    /**
     * Each cast throws if the argument is null or of another type than the id expects, so an
     * instance may only be handed to the place it was built for. Every id except 0 returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                // повреждённый файл настроек заменяется пустыми настройками
                p1 as CorruptionException
                // The cast only checks the type; nothing from the exception is used.
                return PreferencesFactory.createEmpty()
            }

            1 -> {
                defineModule(p1 as ModuleRegistry)
            }

            2 -> {
                configureEngine(p1 as EngineConfig)
            }

            3 -> {
                configureJson(p1 as JsonBuilder)
            }

            4 -> {
                configureContentNegotiation(p1 as StateCollector)
            }

            5 -> {
                configureHttpClient(p1 as HttpClientBuilder)
            }

            // Ids 6 and 7 do the same thing; both serve as options callbacks in defineModule.
            6 -> {
                (p1 as Binding).eager = true
            }

            7 -> {
                (p1 as Binding).eager = true
            }

            8 -> {
                configureEngine(p1 as EngineConfig)
            }

            9 -> {
                configureJson(p1 as JsonBuilder)
            }

            10 -> {
                configureContentNegotiation(p1 as StateCollector)
            }

            11 -> {
                configureHttpClient(p1 as HttpClientBuilder)
            }

            else -> {
                // Reached for id 12 (loginModule) and for any id outside 0..11.
                defineModule(p1 as ModuleRegistry)
            }
        }

        return Unit
    }
}
