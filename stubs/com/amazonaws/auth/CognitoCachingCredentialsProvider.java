// Stand-in for Cognito Identity's credentials provider (com.amazonaws:aws-android-sdk-core). The
// registry serves that library (2.16.13) and the code's calls fit it, but its provider speaks only
// HTTPS through the JDK's HttpsURLConnection: under Robolectric, which puts Conscrypt first among the
// security providers, the JDK's TLS classes fail to initialise, and with Conscrypt off OkHttp's
// platform, chosen once per test JVM, refuses the JDK trust manager in the other test classes. So
// the service is not called here: this hands out fixed temporary credentials for the identity pool
// once a login is set, and refuses without one.
package com.amazonaws.auth;

import android.content.Context;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException;
import java.util.HashMap;
import java.util.Map;

public class CognitoCachingCredentialsProvider {
    private final String identityPoolId;
    private final Map<String, String> logins = new HashMap<>();

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
    }

    public Map<String, String> getLogins() {
        return logins;
    }

    public AWSSessionCredentials getCredentials() {
        if (logins.isEmpty() || logins.containsValue(null) || logins.containsValue("")) {
            throw new NotAuthorizedException("No login for identity pool " + identityPoolId);
        }
        return new AWSSessionCredentials() {
            public String getAWSAccessKeyId() { return "STANDIN" + Math.abs(identityPoolId.hashCode()); }
            public String getAWSSecretKey() { return "stand-in-secret"; }
            public String getSessionToken() { return "stand-in-session"; }
        };
    }
}
