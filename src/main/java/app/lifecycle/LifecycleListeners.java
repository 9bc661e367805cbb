/*
 * Bridges an androidx Lifecycle to plain LifecycleListener callbacks. The constructor subscribes
 * to the lifecycle, and each ON_START, ON_STOP and ON_DESTROY event goes to every registered
 * listener. On destroy the bridge unsubscribes itself. addListener replays the current state to a
 * newcomer, so a late listener catches up without waiting for the next event.
 */
package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.support.Util;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tracks {@link LifecycleListener}s and forwards lifecycle events to them.
 */
public final class LifecycleListeners implements ListenerRegistry, LifecycleObserver {

    public final HashSet listeners = new HashSet();
    public final Lifecycle lifecycle;

    public LifecycleListeners(Lifecycle lifecycle2) {
        lifecycle = lifecycle2;
        lifecycle2.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner lifecycleOwner) {
        for (LifecycleListener lifecycleListener : (ArrayList<LifecycleListener>) Util.snapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
        for (LifecycleListener lifecycleListener : (ArrayList<LifecycleListener>) Util.snapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        for (LifecycleListener lifecycleListener : (ArrayList<LifecycleListener>) Util.snapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
        // Detaches from the owner's lifecycle after forwarding, so that lifecycle no longer holds
        // this object.
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void addListener(LifecycleListener lifecycleListener) {
       listeners.add(lifecycleListener);
       // DESTROYED replays onDestroy, STARTED or RESUMED replay onStart, and INITIALIZED or
       // CREATED replay onStop; a listener added while RESUMED gets onStart at once. Adding the
       // same listener twice keeps one set entry but replays the state each time.
       if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
          lifecycleListener.onDestroy();
       } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
          lifecycleListener.onStart();
       } else {
          lifecycleListener.onStop();
       }
    }

    @Override
    public final void removeListener(LifecycleListener lifecycleListener) {
        // Removal fires no callback, and removing an absent listener has no effect.
        listeners.remove(lifecycleListener);
    }
}
