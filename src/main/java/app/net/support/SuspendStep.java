/*
 * Contract for one suspending step over a StepInput value.
 */
package app.net.support;

import kotlin.coroutines.Continuation;

public interface SuspendStep {
    Object run(StepInput input, Continuation continuation);
}
