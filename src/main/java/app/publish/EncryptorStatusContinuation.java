/*
 * Reports through the owning KeyExpiryWatcher's logger whether an RsaTokenEncryptor is present.
 * invoke makes a fresh instance through create, runs its body at once and always returns Unit. A
 * non-null encryptor is logged at info with its string form, and null is logged as an error.
 */
package app.publish;

import ca.Unit;

import ga.Continuation;

import ha.CoroutineSingletons;

import ia.SuspendLambda;

import qa.Function2;

import app.crypto2.RsaTokenEncryptor;

public final class EncryptorStatusContinuation extends SuspendLambda implements Function2 {
    public Object encryptor;
    public final KeyExpiryWatcher owner;

    public EncryptorStatusContinuation(KeyExpiryWatcher keyExpiryWatcher, Continuation continuation) {
        super(2, continuation);
        this.owner = keyExpiryWatcher;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EncryptorStatusContinuation encryptorStatusContinuation = new EncryptorStatusContinuation(this.owner, continuation);
        encryptorStatusContinuation.encryptor = obj;
        return encryptorStatusContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast lets null through, and the body treats null as the unavailable case.
        EncryptorStatusContinuation encryptorStatusContinuationCreate = (EncryptorStatusContinuation) create((RsaTokenEncryptor) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        encryptorStatusContinuationCreate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(obj);
        RsaTokenEncryptor rsaTokenEncryptor = (RsaTokenEncryptor) this.encryptor;
        if (rsaTokenEncryptor != null) {
            this.owner.logger.info("Encryptor available: " + rsaTokenEncryptor);
        } else {
            this.owner.logger.error("Encryptor not currently available");
        }
        return Unit.INSTANCE;
    }
}
