package shared

import app.access.TimeZoneFetcher
import app.feedback.FeedbackDataSource
import app.feedback.FeedbackRepository
import auth.SessionTokenHolder
import auth.TokenAuthInterceptor
import auth.TokenHolder
import auth.UnauthorizedRetryInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import org.koin.dsl.bind
import org.koin.dsl.module
import search.StringSearchService

/**
 * TTS, responses and REST calls, as app.di2.ModuleDefinition2 (17), DefinitionLambda3 (2 to 5), ServiceDefinitions (20), DefinitionLambda (3, 24),
 * DefinitionLambda2 (11) and ModuleDefinition3 (9, 10) build them.
 */
val cloudModule = module {
    single<TokenHolder> { SessionTokenHolder(get()) }
    single { TokenAuthInterceptor(get()) }
    single { UnauthorizedRetryInterceptor(get()) }
    single {
        HttpClient(OkHttp) {
            // The bearer token, and one renewal on 401/403, as app.di2.HttpClientConfigurer adds them.
            engine {
                addInterceptor(get<TokenAuthInterceptor>())
                addInterceptor(get<UnauthorizedRetryInterceptor>())
            }
            install(ContentNegotiation) { json(get()) }
        }
    }
    single { TimeZoneFetcher(get(), get()) }
    single { FeedbackRepository(get(), get()) } bind FeedbackDataSource::class
    single { StringSearchService(get(), get()) }
}
