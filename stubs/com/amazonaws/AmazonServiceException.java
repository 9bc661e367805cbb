// Stand-in for com.amazonaws:aws-android-sdk-core, which no registry here serves.
package com.amazonaws;

public class AmazonServiceException extends RuntimeException {
    public AmazonServiceException(String message) {
        super(message);
    }
}
