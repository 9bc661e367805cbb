package shared

import app.chat.ChatMuteStore
import app.chat.ChatSettingsRepository
import backgrounds.BackgroundLookup
import backgrounds.BackgroundSource
import launcher.LauncherPackageResolver
import launcher.UserRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The panel backgrounds per foreground app and the chat settings, as app.di2.DefinitionFactory (9,
 * 24) and ModuleDefinition5 (9) build them. ModuleDefinition3's last kind,
 * `BackgroundStateHolder(get(), get(), get())` as GetBackgroundUseCase, joins once a definition of
 * welronor.WindowAgentFlows stands (its window provider is missing).
 */
val chatModule = module {
    single<UserRepository> { LauncherPackageResolver(get()) }
    single<BackgroundLookup> { BackgroundSource(get()) }
    single { ChatMuteStore(get()) } bind ChatSettingsRepository::class
}
