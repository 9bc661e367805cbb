// Stand-in for com.amazonaws:aws-android-sdk-core, which no registry here serves.
package com.amazonaws.auth;

public interface AWSSessionCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();

    String getSessionToken();
}
