/*
 * A coroutine body that launches StartupActivity in a new task from the captured context. The
 * constructor stores the broadcast receiver and the context. create copies both into a fresh
 * instance bound to the given continuation. invoke calls create with the scope and continuation
 * and then runs invokeSuspend with Unit. invokeSuspend first passes its incoming result to
 * throwOnFailure, then starts the activity and returns Unit without suspending.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;

import core.Unit;

import coroutines.Continuation2;

import internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import org.nortador.nemo.NortadorBroadcastReceiver;
import org.nortador.nemo.StartupActivity;

import util.AbstractNameStyle;

import functions.SuspendFunction2;

public final class StartupLaunchJob extends SuspendLambda implements SuspendFunction2 {
    public final Context $activityContext;
    public final NortadorBroadcastReceiver $ctx;

    public StartupLaunchJob(NortadorBroadcastReceiver nortadorBroadcastReceiver, Context context, Continuation2 continuation2) {
        // The 2 passed to the superclass matches the two arguments, scope and continuation, that
        // invoke receives.
        super(2, continuation2);
        this.$ctx = nortadorBroadcastReceiver;
        this.$activityContext = context;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // Each run gets its own instance, so the captured receiver and context are carried over
        // and never shared with the continuation of another run.
        return new StartupLaunchJob(this.$ctx, this.$activityContext, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartupLaunchJob) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AbstractNameStyle.throwOnFailure(obj);
        Context context = this.$activityContext;
        context.getApplicationContext();
        Intent intent = new Intent(context, StartupActivity.class);
        // An activity started from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        // Setting it keeps the launch valid whatever context was captured.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
