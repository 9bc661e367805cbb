/*
 * Settings for one user pool: pool id, client id and region.
 */
package app.environment;

public interface UserPool {

    String getUserPoolId();

    String getClientId();

    String getRegion();

}
