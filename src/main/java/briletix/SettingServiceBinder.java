/*
 * Binds to the settings service package and blocks the calling thread until
 * SettingServiceConnection puts the service into the static field, or until a fixed polling budget
 * runs out. On Android 10 and later, connection callbacks run on a one-thread executor; on older
 * versions they use the two-argument-plus-flags bindService path.
 */
package briletix;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SettingServiceBinder {
    public static final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Set by SettingServiceConnection when it connects and cleared when it disconnects; the wait
     * loop below polls it.
     */
    public static IRSSetting service;
    public static final SettingServiceConnection connection = new SettingServiceConnection();
    public static void bindToSettingService(Context context){
        Intent intent = new Intent();
        intent.setPackage("com.hht.radixsupport");
        intent.setAction("com.hht.action.radixsupport");
        // The overload that takes an executor exists only from API 29 (Q), hence the version check
        // here and in the loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
        } else {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        // poll for the connection, binding again after each 500 ms pause
        int i = 0;
        while(service == null){
            // i counts nominal milliseconds in steps of 500, so the loop sleeps at most five
            // times, about 2.5 s, and may end with service still null.
            if(i >= 2500) break;
            try {
                Thread.sleep(500);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
                } else {
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                }
            } catch (InterruptedException e) {
                Log.d("APIManager", "waitForServiceReady: ", e);
            }
            // The count grows even after an interrupt, so an interrupted sleep still uses up one
            // of the five attempts without rebinding.
            i+=500;
        }
    }
}
