package org.nortador.nemo.logback.publishers.aws

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.UserPool
import aws.sdk.kotlin.services.cloudwatch.CloudWatchClient
import aws.sdk.kotlin.services.cloudwatchlogs.CloudWatchLogsClient
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider

@StabilityInferred(parameters = 0)
class CloudWatchClientProvider(
    private val cognitoHelper: CognitoHelper,
    awsEnvironmentConfig: UserPool,
) {

    private val region: String = awsEnvironmentConfig.region

    /**
     * Fresh credentials are fetched and a new client is built on every call, so callers should
     * reuse the result. The SDK's own endpoint setting (aws.endpointUrl, AWS_ENDPOINT_URL) applies.
     */
    suspend fun getLogsClient(): CloudWatchLogsClient {
        val credentials: StaticCredentialsProvider = cognitoHelper.getCredentialsProvider()
        return CloudWatchLogsClient.fromEnvironment {
            region = this@CloudWatchClientProvider.region
            credentialsProvider = credentials
        }
    }

    suspend fun getMetricsClient(): CloudWatchClient {
        val credentials: StaticCredentialsProvider = cognitoHelper.getCredentialsProvider()
        // Same setup as getLogsClient, for the CloudWatch metrics service.
        return CloudWatchClient.fromEnvironment {
            region = this@CloudWatchClientProvider.region
            credentialsProvider = credentials
        }
    }
}
