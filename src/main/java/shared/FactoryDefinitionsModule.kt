package shared

import announcement.HideAppAnnouncementUseCase
import announcement.TapjackingProtectionStatus
import app.access.PackageHelper
import app.audio3.PlaybackControl
import app.audio3.PlaybackControlWrapper
import app.binding.ProviderAdapter
import app.chat.ChatMuteStore
import app.chat.ChatSettingsRepository
import app.connection2.IsChatBotEnabledUseCase
import app.di2.DefinitionFactory
import app.di2.DefinitionLambda2
import app.flow2.EventSourceContract
import app.imagesettings.ImageSettingsProxy
import app.keyevent.KeyEventCallback
import app.keyevent.KeySink
import app.keyevent.ServiceState
import app.launcher2.AppSession
import app.launcher2.TutorialTrigger
import app.nortador.NortadorRemoteCaller
import app.reminder.EventStream
import app.reminder.ObserveReminderUseCase
import app.repository.RepositoryHolder
import app.store.ActiveSelector
import app.support2.SupportServiceClient
import app.system.SystemInfo
import app.usb.rcu.RcuStateHolder
import app.wrap.Source
import app.wrap.Wrapper
import audiorecord.Registry
import auth.AuthProvider
import chat.ChatViewModelFactory
import client.RepositoryBase
import client.RoomServiceClient
import client.ServiceBackend
import component.ComponentProvider
import launcher.CollectAction
import launcher.PackageLauncher
import launcher.UserRepository
import listener.DefaultListener
import marker.MarkerApi
import marker.SupportService
import notifications.NotificationSink
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import profiledomain.RemoteStateTracker
import profiledomain.RemoteStore
import remote.control.TransferPolicy
import screencapture.ScreenCaptureBackend
import settingsservice.SettingsServiceProvider
import text.TextResolver
import time.TimeSource

/**
 * The code's own app.di2.DefinitionLambda2 and app.di2.DefinitionFactory definitions whose parts stand in the loaded
 * list, under the types their readers look up. Left out: DefinitionLambda2 1 (the vendor's setting service, bound only
 * on the panel), 7 (the speech modules build the recorder factory) and 11 (cloudModule builds it on the
 * environment it is reloaded with); DefinitionLambda2 3, 14, 20 to 24, 27 and
 * DefinitionFactory 13 to 15, 18, 19 (what they are built on has no class that implements it); DefinitionFactory 2, 3
 * (no AppSwitch definition; the agent set builds both).
 */
val factoryDefinitionsModule = module {
    // The vendor's support service client is also the MarkerApi and SupportService that DefinitionLambda2 4 and
    // DefinitionFactory 17 read, the only class implementing them.
    single<SupportService> { get<SupportServiceClient>() }
    single<MarkerApi> { get<SupportServiceClient>() }
    lambda2<NortadorRemoteCaller>(0)
    lambda2<TransferPolicy>(2)
    lambda2<SettingsServiceProvider>(4)
    lambda2<RcuStateHolder>(5)
    lambda2<Registry>(6)
    lambda2<EventStream>(8)
    factory<ObserveReminderUseCase>(definition = DefinitionLambda2(9) as Definition<ObserveReminderUseCase>)
    lambda2<RepositoryHolder>(10)
    lambda2<RemoteStore>(12)
    lambda2<RemoteStateTracker>(13)
    lambda2<NotificationSink>(15)
    lambda2<ScreenCaptureBackend>(16)
    lambda2<RepositoryBase>(17)
    lambda2<RoomServiceClient>(18)
    lambda2<ServiceBackend>(19)
    lambda2<Wrapper>(25)
    lambda2<Source>(26)
    factory<TapjackingProtectionStatus>(definition = DefinitionLambda2(28) as Definition<TapjackingProtectionStatus>)
    factory<HideAppAnnouncementUseCase>(definition = DefinitionLambda2(29) as Definition<HideAppAnnouncementUseCase>)

    byIndex<ComponentProvider>(0)
    byIndex<AuthProvider>(1)
    byIndex<ActiveSelector>(4)
    byIndex<TutorialTrigger>(5)
    // The launcher's settings that DefinitionFactory 6 reads: no DI file builds them.
    single { CollectAction() }
    byIndex<AppSession>(6)
    byIndex<PackageHelper>(7)
    byIndex<SystemInfo>(8)
    byIndex<UserRepository>(9)
    byIndex<PackageLauncher>(10)
    byIndex<PlaybackControl>(11)
    byIndex<PlaybackControlWrapper>(12)
    byIndex<DefaultListener>(16)
    byIndex<ImageSettingsProxy>(17)
    byIndex<TextResolver>(20)
    byIndex<KeySink>(21)
    // What DefinitionFactory 22 reads besides: no DI file builds it.
    single { ServiceState() }
    byIndex<KeyEventCallback>(22)
    factory<ChatViewModelFactory>(definition = DefinitionFactory(23) as Definition<ChatViewModelFactory>)
    byIndex<ChatMuteStore>(24) bind ChatSettingsRepository::class
    factory<IsChatBotEnabledUseCase>(definition = DefinitionFactory(25) as Definition<IsChatBotEnabledUseCase>)
    byIndex<EventSourceContract>(26)
    byIndex<ProviderAdapter>(27)
    byIndex<TimeSource>(28)
}

@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> Module.lambda2(index: Int) = single<T>(definition = DefinitionLambda2(index) as Definition<T>)

@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> Module.byIndex(index: Int) = single<T>(definition = DefinitionFactory(index) as Definition<T>)
