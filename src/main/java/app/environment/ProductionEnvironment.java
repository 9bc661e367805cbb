/*
 * Production implementation of Environment2: a fixed client id and fixed endpoints tied to
 * ProductionUserPool and ProductionAuth. It is the only tier here that returns ProductionUrls for
 * firmware storage; the other three share NonProductionUrls. It holds no state, so one INSTANCE
 * serves all callers.
 */
package app.environment;

import firmware.FirmwareUrls;
import firmware.ProductionUrls;
import tts.Auth;
import tts.ProductionAuth;

public final class ProductionEnvironment implements Environment2 {

    public static final ProductionEnvironment INSTANCE = new ProductionEnvironment();

    public ProductionEnvironment() { }

    @Override
    public final String getAppClientId() {
        return "<production-app-client-id>";
    }

    @Override
    public final UserPool getUserPool() {
        return ProductionUserPool.INSTANCE;
    }

    @Override
    public final String getRestUrl() { return "https://rest-api.service.example"; }

    @Override
    public final String getWsUrl() { return "wss://ws-api.service.example"; }

    @Override
    public final String getLoginUrl() { return "https://clogin.service.example"; }

    @Override
    public final String getChatUrl() {
        return "https://chat.service.example";
    }

    @Override
    public final Auth getAuth() { return ProductionAuth.INSTANCE; }

    @Override
    public final FirmwareUrls getStorage() {
        return ProductionUrls.instance;
    }

    /**
     * Any ProductionEnvironment equals any other, which is consistent with the constant hash.
     */
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ProductionEnvironment);
    }

    @Override
    public int hashCode() {
        return 207200995;
    }

    public String toString() {
        return "Production";
    }
}
