/*
 * Pre-production implementation of Environment2: a fixed client id and fixed endpoints, paired
 * with PreProductionUserPool and PreProductionAuth. Like the staging and development tiers it
 * returns NonProductionUrls for firmware storage; only ProductionEnvironment returns
 * ProductionUrls. It holds no state, so it is shared through INSTANCE.
 */
package app.environment;

import firmware.FirmwareUrls;
import firmware.NonProductionUrls;
import tts.Auth;
import tts.PreProductionAuth;

public final class PreProductionEnvironment implements Environment2 {

    public static final PreProductionEnvironment INSTANCE = new PreProductionEnvironment();

    public PreProductionEnvironment() { }

    @Override
    public final String getAppClientId() {
        return "<preproduction-app-client-id>";
    }

    @Override
    public final UserPool getUserPool() {
        return PreProductionUserPool.INSTANCE;
    }

    @Override
    public final String getRestUrl() { return "https://preprod.rest-api.service.example"; }

    @Override
    public final String getWsUrl() { return "wss://preprod.ws-api.service.example"; }

    @Override
    public final String getLoginUrl() { return "https://preprod.clogin.service.example"; }

    @Override
    public final String getChatUrl() {
        return "https://preprod.chat.service.example";
    }

    @Override
    public final Auth getAuth() { return PreProductionAuth.INSTANCE; }

    /**
     * This is the same firmware URL object the staging and development tiers use, so a change to
     * it reaches all three.
     */
    @Override
    public final FirmwareUrls getStorage() {
        return NonProductionUrls.instance;
    }

    /**
     * Equality by class alone keeps a fresh instance equal to INSTANCE, matching the fixed hash.
     */
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof PreProductionEnvironment);
    }

    @Override
    public int hashCode() {
        return 865662290;
    }

    public String toString() {
        return "PreProduction";
    }
}
