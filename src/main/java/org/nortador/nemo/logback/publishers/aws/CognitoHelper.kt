/*
 * Turns the app's signed-in identity into AWS credentials. Each attempt stores the current
 * principal id in the caching provider under a user-pool login key, reads that provider's
 * credentials and copies them into a static provider. Failed attempts go to
 * refreshCredentialsProvider, which refreshes the token only on NotAuthorizedException and only
 * when a token is present.
 */
package org.nortador.nemo.logback.publishers.aws

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import app.auth2.TokenSource

import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException

import app.environment.UserPool

import kotlin.time.Duration.Companion.seconds

import org.slf4j.LoggerFactory

import app.flow4.retryWithBackoff

@StabilityInferred(parameters = 0)
class CognitoHelper(
    private val cachingCredentialsProvider: CognitoCachingCredentialsProvider,
    private val config: UserPool,
    private val tokenManager: TokenSource,
    val context: Context,
) {
    private val logger = LoggerFactory.getLogger(CognitoHelper::class.java)

    /**
     * Built lazily, so an unrecognised region name fails on first use rather than at construction;
     * e.g. region "us-east-1" and pool "us-east-1_abc" give
     * "cognito-idp.us-east-1.amazonaws.com/us-east-1_abc".
     */
    private val loginKey: String by lazy {
        "cognito-idp." + Regions.fromName(config.region).getName() + ".amazonaws.com/" + config.userPoolId
    }

    private suspend fun refreshCredentialsProvider(e: Throwable) {
        if (e is NotAuthorizedException) {
            logger.warn("Failed to get credentials provider because: $e. Attempt refresh")
            // A null current token skips the refresh; the retried block rereads principalIdFlow,
            // so a refresh that updates it takes effect on the next attempt.
            tokenManager.tokenFlow.value?.let { tokenManager.refreshToken(it) }
        } else {
            logger.warn("Failed to get credentials provider because: $e. Not attempting refresh")
        }
    }

    private fun saveLogin(loginValue: String?) {
        // Overwrites any earlier value under the same key, so the map keeps one login for this
        // user pool.
        cachingCredentialsProvider.logins[loginKey] = loginValue
    }

    /**
     * Returns a static credentials provider built from the cached Cognito credentials.
     * Failures are retried; an authorization failure triggers a token refresh first.
     */
    suspend fun getCredentialsProvider(): StaticCredentialsProvider {
        // Up to three attempts, one second apart; the last failure is rethrown by getOrThrow.
        return retryWithBackoff(
            maxRetries = 3,
            delay = 1.seconds,
            operationName = "getCredentialsProvider",
            onError = ::refreshCredentialsProvider
        ) {
            saveLogin(tokenManager.principalIdFlow.value)
            // Reading credentials can throw, for example NotAuthorizedException, which sends
            // control to the onError handler before the retry.
            val awsCredentials = cachingCredentialsProvider.credentials
            // The values are copied at this moment, so later rotation in the caching provider is
            // not seen; callers must call getCredentialsProvider again to pick it up.
            StaticCredentialsProvider {
                accessKeyId = awsCredentials.awsAccessKeyId
                secretAccessKey = awsCredentials.awsSecretKey
                sessionToken = awsCredentials.sessionToken
            }
        }.getOrThrow()
    }
}
