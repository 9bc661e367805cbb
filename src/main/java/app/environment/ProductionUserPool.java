/*
 * Production user pool settings returned by ProductionEnvironment.getUserPool: a constant pool id,
 * identity client id and region.
 */
package app.environment;

public final class ProductionUserPool implements UserPool {

    public static final ProductionUserPool INSTANCE = new ProductionUserPool();

    public ProductionUserPool() { }

    @Override
    public final String getUserPoolId() {
        return "<production-user-pool-id>";
    }

    @Override
    public final String getClientId() {
        return "<production-identity-pool-id>";
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ProductionUserPool);
    }

    /**
     * Every pool class here returns the same region, so only the ids differ between tiers.
     */
    @Override
    public final String getRegion() { return "us-east-1"; }

    @Override
    public int hashCode() {
        return 2052130912;
    }

    public String toString() {
        return "Production";
    }
}
