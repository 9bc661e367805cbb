// Stand-in for com.amazonaws:aws-android-sdk-core, served but kept a stand-in beside
// auth/CognitoCachingCredentialsProvider, whose header says why.
package com.amazonaws.auth;

public interface AWSSessionCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();

    String getSessionToken();
}
