/*
 * Development user pool settings: pool id, identity client id and region, all constant strings,
 * exposed through one shared INSTANCE.
 */
package app.environment;

public final class DevelopmentUserPool implements UserPool {

    public static final DevelopmentUserPool INSTANCE = new DevelopmentUserPool();

    public DevelopmentUserPool() { }

    @Override
    public final String getUserPoolId() {
        return "<development-user-pool-id>";
    }

    @Override
    public final String getClientId() {
        return "<development-identity-pool-id>";
    }

    /**
     * Equality is by class alone; all four pool classes return the same region, so the region
     * cannot tell the tiers apart.
     */
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof DevelopmentUserPool);
    }

    @Override
    public final String getRegion() { return "us-east-1"; }

    @Override
    public int hashCode() {
        return 457734772;
    }

    public String toString() {
        return "Development";
    }
}
