package app.environment

import app.auth2.TokenSource
import org.koin.core.Koin
import org.koin.dsl.module

/** Points the started app's environment setting at a REST stand-in at [restUrl], signed in with "token-1". */
fun Koin.useRestStandIn(restUrl: String) {
    val env = object : Environment2 by DevelopmentEnvironment.INSTANCE {
        override fun getRestUrl() = restUrl
    }
    val tokens = get<TokenSource>()
    loadModules(listOf(module {
        single<TokenSource> { object : TokenSource by tokens { override fun getToken() = "token-1" } }
        single<EnvironmentProvider> {
            object : EnvironmentProvider {
                override fun current() = env
                override fun setEnvironment(environment: Environment2) = Unit
            }
        }
    }))
}
