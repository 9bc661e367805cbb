/*
 * Combines a key set, a ForegroundAgents value and a SystemLocale into one Triple, as a
 * four-argument suspend function whose fourth argument is the continuation. Each invoke builds a
 * fresh instance that holds the three values and runs it at once, so calls share no fields.
 */
package app.publish;

import app.agent2.ForegroundAgents;

import app.messages.SystemLocale;

import ca.Triple;
import ca.Unit;

import ga.Continuation;

import ia.SuspendLambda;

import java.util.Set;

import qa.Function4;

import ha.CoroutineSingletons;

public final class EncryptorSetContinuation extends SuspendLambda implements Function4 {
    public Set keys;
    public ForegroundAgents state;
    public SystemLocale policy;

    public EncryptorSetContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Set set = (Set) obj;
        ForegroundAgents foregroundAgents = (ForegroundAgents) obj2;
        EncryptorSetContinuation encryptorSetContinuation = new EncryptorSetContinuation(4, (Continuation) obj4);
        encryptorSetContinuation.keys = set;
        encryptorSetContinuation.state = foregroundAgents;
        encryptorSetContinuation.policy = (SystemLocale) obj3;
        return encryptorSetContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(obj);
        // The Triple keeps the argument order: keys, then state, then policy, and it is returned
        // directly rather than a suspended marker.
        return new Triple(this.keys, this.state, this.policy);
    }
}
