// Stand-in for com.amazonaws:aws-android-sdk-core (Cognito Identity), served but kept a stand-in beside
// auth/CognitoCachingCredentialsProvider, whose header says why.
package com.amazonaws.services.cognitoidentity.model;

import com.amazonaws.AmazonServiceException;

public class NotAuthorizedException extends AmazonServiceException {
    public NotAuthorizedException(String message) {
        super(message);
    }
}
