// Stand-in for com.amazonaws:aws-android-sdk-core, served but kept a stand-in beside
// auth/CognitoCachingCredentialsProvider, whose header says why.
package com.amazonaws;

public class AmazonServiceException extends RuntimeException {
    public AmazonServiceException(String message) {
        super(message);
    }
}
