package app.connection2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairingContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public Object result;
    public final RcuPairingGate this$0;

    public PairingContinuation(RcuPairingGate rcuPairingGate, Continuation continuation) {
        super(continuation);
        this.this$0 = rcuPairingGate;
    }

    @Override
    public final Object invokeSuspend(Object omResult) {
        this.result = omResult;
        // The sign bit marks a resumption, so isRcuPairingTutorialCompleted reuses this continuation and its
        // saved label and L$0.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isRcuPairingTutorialCompleted(this);
    }
}
