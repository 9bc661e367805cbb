package shared

import app.chat.ChatMuteStore
import app.chat.ChatSettingsRepository
import backgrounds.BackgroundLookup
import backgrounds.BackgroundSource
import backgrounds.BackgroundStateHolder
import backgrounds.GetBackgroundUseCase
import launcher.LauncherPackageResolver
import launcher.UserRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The panel backgrounds per foreground app and the chat settings, as app.di2.DefinitionFactory (9,
 * 24), ModuleDefinition5 (9) and ModuleDefinition3 (its last kind) build them.
 */
val chatModule = module {
    single<UserRepository> { LauncherPackageResolver(get()) }
    single<BackgroundLookup> { BackgroundSource(get()) }
    single<GetBackgroundUseCase> { BackgroundStateHolder(get(), get(), get()) }
    single { ChatMuteStore(get()) } bind ChatSettingsRepository::class
}
