/*
 * Relays each connectivity change to all listeners held in the monitor's set at the moment of the
 * call.
 */
package app.lifecycle;

import app.support.Util;

import java.util.ArrayList;
import java.util.Set;

public final class ConnectivityChangeListener implements ConnectivityListener {
   public final ConnectivityMonitor listeners;

   public ConnectivityChangeListener(ConnectivityMonitor listeners) {
      this.listeners = listeners;
   }

   @Override
   public final void onChanged(boolean isConnected) {
      Util.assertMainThread();
      ArrayList originalListeners;
      // Copying under the monitor lock lets callbacks add or remove listeners without breaking the
      // loop, and the callbacks then run unlocked.
      synchronized (this.listeners) {
         originalListeners = new ArrayList((Set) this.listeners.listeners);
      }

      for (ConnectivityListener connectivityListener : (ArrayList<ConnectivityListener>) originalListeners) {
         connectivityListener.onChanged(isConnected);
      }
   }
}
