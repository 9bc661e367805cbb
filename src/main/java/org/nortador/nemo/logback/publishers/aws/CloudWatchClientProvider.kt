package org.nortador.nemo.logback.publishers.aws

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.UserPool
import app.logging.k
import app.logging.n_2
import app.client.d
import z0.f_2

@StabilityInferred(parameters = 0)
class CloudWatchClientProvider(
    private val cognitoHelper: CognitoHelper,
    awsEnvironmentConfig: UserPool,
) {

    // The configured region is read, but the clients always use us-east-1
    private val region: String = awsEnvironmentConfig.region.let { "us-east-1" }

    /**
     * Fresh credentials are fetched and a new client is built on every call, so callers should
     * reuse the result.
     */
    suspend fun getLogsClient(): k {
        val credentials: f_2 = cognitoHelper.getCredentialsProvider()
        val builder: n_2 = d(4)
        (builder.a() as r0.a).apply {
            c = this@CloudWatchClientProvider.region
            e = credentials
        }
        return builder.build() as k
    }

    suspend fun getMetricsClient(): k {
        val credentials: f_2 = cognitoHelper.getCredentialsProvider()
        // Same setup as getLogsClient, but built from d(3) instead of d(4).
        val builder: n_2 = d(3)
        (builder.a() as l0.a).apply {
            c = this@CloudWatchClientProvider.region
            e = credentials
        }
        return builder.build() as k
    }
}
