// Stand-in for com.amazonaws:aws-android-sdk-core (Cognito Identity), which no registry here serves.
package com.amazonaws.services.cognitoidentity.model;

import com.amazonaws.AmazonServiceException;

public class NotAuthorizedException extends AmazonServiceException {
    public NotAuthorizedException(String message) {
        super(message);
    }
}
