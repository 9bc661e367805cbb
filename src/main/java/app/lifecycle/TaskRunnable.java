/*
 * Runnable whose action is chosen by kind; kind 0 stores a new connectivity flag on the object
 * that owns the callback and reports only real changes.
 */
package app.lifecycle;

import app.support.Util;

public final class TaskRunnable implements Runnable {
   public final int kind;
   public final Object payload;
   public final boolean flag;

   public TaskRunnable(final int kind, final boolean flag, Object payload) {
      this.kind = kind;
      this.payload = payload;
      this.flag = flag;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object payload = this.payload;
      switch (kind) {
         case 0: {
            final ConnectivityCallback client = (ConnectivityCallback) payload;
            // getClass() throws NullPointerException on a null payload before any state changes.
            client.getClass();
            Util.assertMainThread();
            final com.bumptech.glide.l_2 factory = (com.bumptech.glide.l_2) client.owner;
            boolean oldValue = factory.e_2;
            factory.e_2 = this.flag;
            // Notifies only on a transition: running twice in a row with true gives a single
            // onChanged(true).
            if (oldValue != this.flag) {
               ((ConnectivityListener) factory.s).onChanged(this.flag);
            }

            return;
         }
         default:
            androidx.compose.runtime.a.y(payload);
            throw null;
      }
   }
}
