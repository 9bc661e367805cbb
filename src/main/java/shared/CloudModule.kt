package shared

import app.access.TimeZoneFetcher
import app.feedback.FeedbackDataSource
import app.feedback.FeedbackRepository
import app.di2.ModuleDefinition2
import auth.SessionTokenHolder
import auth.TokenAuthInterceptor
import auth.TokenHolder
import auth.UnauthorizedRetryInterceptor
import io.ktor.client.HttpClient
import org.koin.core.definition.Definition
import org.koin.dsl.bind
import org.koin.dsl.module
import search.StringSearchService

/**
 * TTS, responses and REST calls, as app.di2.ModuleDefinition2 (17), DefinitionLambda3 (2 to 5), ServiceDefinitions (20), DefinitionLambda (3, 24),
 * DefinitionLambda2 (11) and ModuleDefinition3 (9, 10) build them.
 */
@Suppress("UNCHECKED_CAST")
val cloudModule = module {
    single<TokenHolder> { SessionTokenHolder(get()) }
    single { TokenAuthInterceptor(get()) }
    single { UnauthorizedRetryInterceptor(get()) }
    // ModuleDefinition2 17: the bearer token, its renewal and the HTTP metrics (app.di2.HttpClientConfigurer).
    single<HttpClient>(definition = ModuleDefinition2(17) as Definition<HttpClient>)
    single { TimeZoneFetcher(get(), get()) }
    single { FeedbackRepository(get(), get()) } bind FeedbackDataSource::class
    single { StringSearchService(get(), get()) }
}
