/*
 * Reacts to each draw pass of a view tree by posting a new DelegatingRunnable to the handler from
 * Util, so the work is queued instead of running inside onDraw.
 */
package app.lifecycle;

import android.view.View;
import android.view.ViewTreeObserver;

import app.support.Util;
import app.tasks.DelegatingRunnable;

public final class DrawListener implements ViewTreeObserver.OnDrawListener {
   public final DrawOwner owner;
   public final View view;

   public DrawListener(DrawOwner owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void onDraw() {
      DelegatingRunnable task = new DelegatingRunnable(this, this, 2);
      Util.getHandler().post(task);
   }
}
