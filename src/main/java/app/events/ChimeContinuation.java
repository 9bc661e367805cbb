/*
 * Resumption object for ChimeOnListeningStart.invoke, holding the chime instance fixed at
 * construction.
 */
package app.events;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.nortador.nemo.soundeffect.ChimeOnListeningStart;

public final class ChimeContinuation extends ContinuationImpl {
  public final ChimeOnListeningStart chime;
  public Object result;
  public int label;

  public ChimeContinuation(ChimeOnListeningStart chimeOnListeningStart, Continuation continuation) {
    super(continuation);
    this.chime = chimeOnListeningStart;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // Re-enters invoke with null and this continuation, and returns its result unchanged.
    return this.chime.invoke(null, this);
  }
}
