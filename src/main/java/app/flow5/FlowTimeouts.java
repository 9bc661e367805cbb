/*
 * Holds two process-wide timeout values, computed once at class load and stored as the long form
 * that toDuration returns.
 */
package app.flow5;

import app.util2.KotlinHelpers;

import kotlin.time.DurationUnit;

/**
 * Default Timeout Configuration — 15s Long / 1s Short.
 */
public final class FlowTimeouts {
    public static final FlowTimeouts instance = new FlowTimeouts();
    public static final long shortTimeout = KotlinHelpers.toDuration(1, DurationUnit.SECONDS);
    /**
     * Both values are computed in the static initialiser, so every reader sees the same numbers.
     */
    public static final long longTimeout = KotlinHelpers.toDuration(15, DurationUnit.SECONDS);
}
