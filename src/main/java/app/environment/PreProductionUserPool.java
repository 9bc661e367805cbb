/*
 * Pre-production user pool settings, returned by PreProductionEnvironment.getUserPool: a constant
 * pool id, identity client id and region.
 */
package app.environment;

public final class PreProductionUserPool implements UserPool {

    public static final PreProductionUserPool INSTANCE = new PreProductionUserPool();

    public PreProductionUserPool() { }

    @Override
    public final String getUserPoolId() {
        return "<preproduction-user-pool-id>";
    }

    @Override
    public final String getClientId() {
        return "<preproduction-identity-pool-id>";
    }

    /**
     * Equality is by class alone; the constant hash keeps equal instances consistent in hashed
     * collections.
     */
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof PreProductionUserPool);
    }

    @Override
    public final String getRegion() { return "us-east-1"; }

    @Override
    public int hashCode() {
        return 476332725;
    }

    public String toString() {
        return "PreProduction";
    }
}
