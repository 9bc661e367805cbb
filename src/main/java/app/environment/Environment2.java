/*
 * Contract for one deployment tier: client id, user pool, REST, socket, login and chat endpoints,
 * Auth and firmware URLs.
 */
package app.environment;

import firmware.FirmwareUrls;
import tts.Auth;

public interface Environment2 {

    String getAppClientId();

    app.environment.UserPool getUserPool();

    String getRestUrl();

    String getWsUrl();

    String getLoginUrl();

    String getChatUrl();

    Auth getAuth();

    FirmwareUrls getStorage();

}
