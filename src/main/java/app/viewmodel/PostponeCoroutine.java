package app.viewmodel;

import app.events3.TeacherAuthManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The profile's login entry (ProfileClickListener 0): the teacher sign-in starts, so the panel
 * moves to the teacher's sign-in page once its link comes. Written from its caller; nothing else in
 * the code shows it.
 */
public final class PostponeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OverlayViewModel viewModel;
    private int label;

    public PostponeCoroutine(OverlayViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PostponeCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostponeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (label == 0) {
            label = 1;
            TeacherAuthManager manager = viewModel.isCtaHintEnabledUseCase().manager;
            Object result = manager.initAuthProcess(this);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result;
        }
        return Unit.INSTANCE;
    }
}
