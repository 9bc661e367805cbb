/*
 * Suspend lambda that formats the time held by a TimeFormatter's calendar with an Android
 * DateFormat pattern and returns it as a String. invoke builds a fresh instance through create
 * with the same format and source, then runs it to completion straight away.
 */
package app.clock;

import android.text.format.DateFormat;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ClockFormatter extends SuspendLambda implements Function2 {
    public final TimeFormatter source;
    public final String format;

    public ClockFormatter(String format, TimeFormatter source, Continuation completion) {
        super(2, completion);
        this.format = format;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClockFormatter(format, source, completion);
    }

    @Override
    public Object invoke(Object value1, Object value2) {
        // The long is unboxed here, but create does not store it, so the text depends only on
        // format and source.calendar at the moment of the call.
        long elapsedTime = ((Number)value1).longValue();
        Continuation continuation = (Continuation) value2;

        return ((ClockFormatter)create(elapsedTime, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        oi.c_2.l0(result);

        return DateFormat.format(format, source.calendar).toString();
    }
}
