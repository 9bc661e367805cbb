/*
 * Serializable timer record holding an id, a duration in seconds and a running flag, with
 * equality, hashing and text form all built from those three values.
 */
package app.agent;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
@StabilityInferred(parameters = 1)
public final class Instance {

    public static final InstanceCompanion Companion = new InstanceCompanion();
    public final int id;
    public final long durationInSeconds;
    public final boolean isRunning;

    /**
     * seenFields carries one bit per property that was present in the decoded input, and the check
     * only looks at the three low bits.
     */
    public Instance(int seenFields, int id, long durationInSeconds, boolean isRunning) {
        // all three fields must have been present in the decoded input
        if (7 != (seenFields & 7)) {
            // For example seenFields 5 (binary 101) gives 5 & 7 = 5, not 7, so construction fails
            // here; bits above the low three are ignored.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, TimerInstanceSerializer.descriptor);
        }
        this.id = id;
        this.durationInSeconds = durationInSeconds;
        this.isRunning = isRunning;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Instance)) {
            return false;
        }
        Instance instance = (Instance) obj;
        if (this.id != instance.id || this.durationInSeconds != instance.durationInSeconds) {
            return false;
        }
        return this.isRunning == instance.isRunning;
    }

    @Override
    public final int hashCode() {
        // Combines as ((id hash * 31) + duration hash) * 31 + running hash, so swapping field
        // values changes the result.
        return Boolean.hashCode(this.isRunning) + ((Long.hashCode(this.durationInSeconds) + (Integer.hashCode(this.id) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Instance(id=" + this.id + ", durationInSeconds=" + this.durationInSeconds + ", isRunning=" + this.isRunning + ")";
    }
}
