/*
 * Receives connection callbacks for the settings service binding and keeps
 * SettingServiceBinder.service in step with them. On connect it wraps the binder as an IRSSetting,
 * using the in-process object when there is one and otherwise a BrileTixProxy. On disconnect it
 * clears the field, gets the current Application by reflection, and binds again through
 * SettingServiceBinder.bindToSettingService.
 */
package briletix;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SettingServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Log.d("APIManager", "onServiceConnected: ");
        // loads the stub class
        int transactionBase = BrileTixStub.TRANSACTION_BASE;
        IRSSetting settingService;
        // A null binder leaves service null, so the wait loop in bindToSettingService keeps
        // polling.
        if (binder == null) {
            settingService = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.hht.support.IRSSetting");
            if (localInterface != null && localInterface instanceof IRSSetting) {
                settingService = (IRSSetting) localInterface;
            } else {
                BrileTixProxy proxy = new BrileTixProxy();
                settingService = proxy;
                // The proxy can make calls only once its binder is assigned.
                proxy.binder = binder;
            }
        }
        SettingServiceBinder.service = settingService;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.d("APIManager", "onServiceDisconnected: ");
        SettingServiceBinder.service = null;
        Application context = null;
        try {
            // ActivityThread.currentApplication is a hidden static method, so it is reached by
            // reflection; passing the class as receiver works because invoke ignores the receiver
            // of a static method.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentApplication");
            context = (Application) method.invoke(activityThreadClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Log.d("APIManager", "init: ");
        // Binding again runs on this callback's thread and blocks it for as long as the polling
        // loop lasts.
        SettingServiceBinder.bindToSettingService(context);
    }
}
