/*
 * Configures a Ktor HttpClient on the OkHttp engine, with kind choosing the receiver. Kind 0
 * treats its argument as OkHttpConfig and adds interceptors resolved from the Koin scope. Any
 * other kind treats it as HttpClientConfig, nests a kind-0 instance as the engine block, then
 * installs content negotiation and metrics.
 */
package app.di2

import app.auth2.AppModules
import auth.TokenAuthInterceptor
import auth.UnauthorizedRetryInterceptor
import interceptor.EngineInstaller
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import network2.MetricsFeature
import network2.MetricsInterceptor
import org.koin.core.scope.Scope
import org.slf4j.LoggerFactory

class HttpClientConfigurer(
    private val scope: Scope,
    private val kind: Int
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> (p1 as OkHttpConfig).apply {
                // OkHttp runs application interceptors in the order they were added, so token auth
                // runs before the unauthorized retry and the metrics interceptor.
                addInterceptor(scope.get<TokenAuthInterceptor>())
                addInterceptor(scope.get<UnauthorizedRetryInterceptor>())
                addInterceptor(scope.get<MetricsInterceptor>())
                addInterceptor(EngineInstaller(LoggerFactory.getLogger(OkHttp::class.java)))
            }

            else -> (p1 as HttpClientConfig<OkHttpConfig>).apply {
                // Chains the previous engine configuration with the one above
                engine(HttpClientConfigurer(scope, 0))
                install(ContentNegotiation, AppModules.clientConfig as ContentNegotiationConfig.() -> Unit)
                install(MetricsFeature)
            }
        }
    }
}
