/*
 * Staging user pool settings, reached through StagingEnvironment.getUserPool: a constant pool id,
 * identity client id and region.
 */
package app.environment;

public final class StagingUserPool implements UserPool {

    public static final StagingUserPool INSTANCE = new StagingUserPool();

    public StagingUserPool() { }

    @Override
    public final String getUserPoolId() {
        return "<staging-user-pool-id>";
    }

    @Override
    public final String getClientId() {
        return "<staging-identity-pool-id>";
    }

    /**
     * Any StagingUserPool equals any other; hashCode returns one constant to stay consistent with
     * that.
     */
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof StagingUserPool);
    }

    @Override
    public final String getRegion() { return "us-east-1"; }

    @Override
    public int hashCode() {
        return -495027724;
    }

    public String toString() {
        return "Staging";
    }
}
