/*
 * Staging implementation of Environment2 with a fixed client id and fixed endpoints, linked to
 * StagingUserPool and StagingAuth. Like the development and pre-production tiers it returns
 * NonProductionUrls for firmware. It has no state, so callers share INSTANCE.
 */
package app.environment;

import firmware.FirmwareUrls;
import firmware.NonProductionUrls;
import tts.Auth;
import tts.StagingAuth;

public final class StagingEnvironment implements Environment2 {

    public static final StagingEnvironment INSTANCE = new StagingEnvironment();

    public StagingEnvironment() { }

    @Override
    public final String getAppClientId() {
        return "<staging-app-client-id>";
    }

    @Override
    public final UserPool getUserPool() {
        return StagingUserPool.INSTANCE;
    }

    @Override
    public final String getRestUrl() { return "https://stg.rest-api.service.example"; }

    @Override
    public final String getWsUrl() { return "wss://stg.ws-api.service.example"; }

    @Override
    public final String getLoginUrl() { return "https://stg.clogin.service.example"; }

    @Override
    public final String getChatUrl() {
        return "https://stg.chat.service.example";
    }

    @Override
    public final Auth getAuth() { return StagingAuth.INSTANCE; }

    @Override
    public final FirmwareUrls getStorage() {
        return NonProductionUrls.instance;
    }

    /**
     * Equality is by class alone, so any StagingEnvironment equals INSTANCE; the constant hash
     * agrees with that.
     */
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof StagingEnvironment);
    }

    @Override
    public int hashCode() {
        return 1633723985;
    }

    public String toString() {
        return "Staging";
    }
}
