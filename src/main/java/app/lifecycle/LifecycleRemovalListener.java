/*
 * Start and stop do nothing; on destroy, the entry keyed by this lifecycle leaves the map held in
 * the tracker's s field, so later lookups for it miss.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

import io.sentry.b3_2;

import java.util.Map;

/**
 * Removes the lifecycle from the tracker's map when destroyed.
 */
public final class LifecycleRemovalListener implements LifecycleListener {
   public final b3_2 tracker;
   public final Lifecycle lifecycle;

   public LifecycleRemovalListener(b3_2 tracker, Lifecycle lifecycle) {
      this.tracker = tracker;
      this.lifecycle = lifecycle;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void onDestroy() {
      ((Map) this.tracker.s).remove(this.lifecycle);
   }
}
