/*
 * Fans start, stop and destroy events out to a group of LifecycleTarget objects kept in a public
 * set that callers fill directly. Each event walks the list Util.snapshot returns instead of the
 * live set.
 */
package app.lifecycle;

import app.support.Util;
import app.targets.LifecycleTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A {@link LifecycleListener} that forwards lifecycle events to all targets it stores at the time
 * each event occurs.
 */
public final class LifecycleListenerGroup implements LifecycleListener {

   public final Set listeners;


    public LifecycleListenerGroup() {
        // Weak keys mean the group never keeps a target alive; once the garbage collector clears a
        // target, its entry drops out of the set.
        listeners = Collections.newSetFromMap(new WeakHashMap());
    }

    @Override
    public final void onStart() {
        for (LifecycleTarget lifecycleListener : (ArrayList<LifecycleTarget>) Util.snapshot((Set) listeners)) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (LifecycleTarget lifecycleListener : (ArrayList<LifecycleTarget>) Util.snapshot((Set) listeners)) {
            lifecycleListener.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (LifecycleTarget lifecycleListener : (ArrayList<LifecycleTarget>) Util.snapshot((Set) listeners)) {
            lifecycleListener.onDestroy();
        }
    }

}
