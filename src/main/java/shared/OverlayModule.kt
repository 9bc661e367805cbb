package shared

import app.connection2.AdditionalBehavior
import app.di2.DefinitionLambda3
import app.connection2.ConnectionPolicy
import app.connection2.ConnectionRefresher
import app.connection2.ConnectionSource
import app.connection2.GetCustomRoutinesUseCase
import app.connection2.LogoutTeacherUseCase
import app.connection2.NoopDelegate
import app.connection2.OpenDeveloperOptionsUseCase
import app.connection2.PairingController
import app.connection2.PairingFlowStore
import app.connection2.PairingRepository
import app.connection2.ScreenPolicy
import app.connection2.ScreenPolicyImpl
import app.connection2.ScreenStateProvider
import app.connection2.ShouldChangeVisibilityOnFullscreenUseCase
import app.overlay.ui.AvatarOverlayController
import app.prefs.ContextualSuggestionsProvider
import app.wiring2.ComponentFactory
import app.wiring2.KeyMappings
import backgrounds.BackgroundStateHolder
import backgrounds.GetBackgroundUseCase
import firmware.DeviceManager
import firmware.ItemValidator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.dsl.onClose
import resources.KeyEventClient

/**
 * The overlay host and its view model's parts, as app.di2 builds them: the host is
 * DefinitionLambda3 (27) `ViewModelHost(context, lifecycle, ViewModelStore())`, made once by
 * org.nortador.nemo.OverlayService on its lifecycle (its windows show as it resumes); the factory is
 * ModuleDefinition2 (19); the parts ModuleDefinition3 (18, 22, 23, 25, 26, 29), ModuleDefinition5 (0
 * to 2, 7), DefinitionFactory (27), DefinitionLambda (13, 14), DefinitionLambda2 (9, 28, 29),
 * RepositoryDefinitions (4) and ModuleDefinition2 (28); routingModule has the parts it shares with
 * the remote's keys (TutorialTrigger, Clipboard, Session).
 */
val overlayModule = module {
    // Made on its caller's lifecycle (OverlayService's); its windows go with the container that made it.
    single { DefinitionLambda3(27)(this, it) as AvatarOverlayController } onClose { it?.dispose() }
    factory<AdditionalBehavior> { NoopDelegate() }
    single<GetBackgroundUseCase> { BackgroundStateHolder(get(), get(), get()) }
    factory<ScreenPolicy> { ScreenPolicyImpl(get<ContextualSuggestionsProvider>()) }
    factory<GetCustomRoutinesUseCase> { ScreenStateProvider(get<ContextualSuggestionsProvider>()) }
    factory<ConnectionPolicy> { ConnectionSource(get()) }
    factory<PairingController> { PairingRepository(get()) }
    factory { PairingFlowStore(get(), get(), get(), get()) }
    single<LogoutTeacherUseCase> { ConnectionRefresher(get(), get()) }
    factory { OpenDeveloperOptionsUseCase() }
    factory { ShouldChangeVisibilityOnFullscreenUseCase() }
    factory { ComponentFactory(KeyMappings(KeyEventClient(androidContext()), get()), get()) }
    single<Set<String>> { emptySet() }
    // The view model's remote-firmware update and postpone use cases are the firmware flash.
    factory<ItemValidator> { get<DeviceManager>() }
}
