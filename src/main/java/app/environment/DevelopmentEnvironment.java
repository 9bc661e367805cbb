/*
 * Development implementation of Environment2. Every getter returns a fixed constant, so the object
 * holds no state and one shared INSTANCE is enough. It ties the development client id and service
 * endpoints to DevelopmentUserPool, the development Auth singleton, and the non-production
 * firmware URLs that it shares with the staging and pre-production tiers.
 */
package app.environment;

import firmware.FirmwareUrls;
import tts.Auth;

public final class DevelopmentEnvironment implements Environment2 {

    public static final DevelopmentEnvironment INSTANCE = new DevelopmentEnvironment();

    public DevelopmentEnvironment() { }

    @Override
    public final String getAppClientId() {
        return "<development-app-client-id>";
    }

    @Override
    public final UserPool getUserPool() {
        return app.environment.DevelopmentUserPool.INSTANCE;
    }

    @Override
    public final String getRestUrl() { return "https://dev.rest-api.service.example"; }

    @Override
    public final String getWsUrl() { return "wss://dev.ws-api.service.example"; }

    @Override
    public final String getLoginUrl() { return "https://dev.clogin.service.example"; }

    @Override
    public final String getChatUrl() {
        return "https://dev.chat.service.example";
    }

    @Override
    public final Auth getAuth() { return tts.DevelopmentAuth.INSTANCE; }

    @Override
    public final FirmwareUrls getStorage() {
        return firmware.NonProductionUrls.instance;
    }

    /**
     * Any DevelopmentEnvironment equals any other, which is consistent with the constant hash
     * below.
     */
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof DevelopmentEnvironment);
    }


    @Override
    public int hashCode() {
        return -900517807;
    }

    public String toString() {
        return "Development";
    }
}
