/*
 * Suspend lambda over a scope and a continuation that waits for a given process to exit and
 * returns its exit code boxed as an Integer. invoke uses create to build a fresh copy bound to the
 * caller's continuation, then runs invokeSuspend with Unit. The wait itself is Process.waitFor,
 * which blocks the calling thread until the process ends.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProcessWaitContinuation extends SuspendLambda implements Function2 {
    public final Process process;

    public ProcessWaitContinuation(Process process, Continuation continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation);
        this.process = process;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProcessWaitContinuation(this.process, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessWaitContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            oi.c_2.l0(obj);
            return new Integer(this.process.waitFor());
        } catch (Throwable thrown) {
            // Any Throwable from the body, including InterruptedException from waitFor, is
            // rethrown unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception (such as InterruptedException) without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
