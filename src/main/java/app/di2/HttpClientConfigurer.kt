package app.di2

import auth.TokenAuthInterceptor
import auth.UnauthorizedRetryInterceptor
import network2.MetricsFeature
import network2.MetricsInterceptor

class HttpClientConfigurer(
    private val scope: ji.a,
    private val kind: Int
) : qa.k<Any> {
    /**
     * Kind 0 adds interceptors to a client builder. Any other kind configures the engine and
     * chains kind 0 into it.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            // Interceptors are added in a fixed order: token auth, unauthorized retry, metrics,
            // then the last entry.
            0 -> (p1 as x4.d).apply {
                a(scope.get<TokenAuthInterceptor>() as pd.a0_2)
                a(scope.get<UnauthorizedRetryInterceptor>() as pd.a0_2)
                a(scope.get<MetricsInterceptor>() as pd.a0_2)
                a(q4.a(xo.e.c(x4.a::class.java)))
            }

            else -> (p1 as t4.g_2).apply {
                // Chains the previous engine configuration with the one above
                val existing = this.d
                this.d = t4.e(
                    existing as qa.k<Any>,
                    HttpClientConfigurer(scope, 0),
                    0
                )
                this.a(b5.g_2.c, TouchOutsideReference.config)
                this.a(MetricsFeature, t4.a.y)
            }
        }
    }
}
