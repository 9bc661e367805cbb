/*
 * Tells the launcher that the app has stopped by starting a service in the launcher's package.
 */
package app.launcher2;

import android.content.Context;
import android.content.Intent;
import app.launcher.KnownLaunchers;
import welronor.WindowAgentFlows;
import launcher.CollectAction;
import launcher.LauncherPackageResolver;
import launcher.UserRepository;
import org.koin.java.KoinJavaComponent;

public final class LauncherServiceStarter implements AppSession {
    public final Context context;
    public final UserRepository launcher;
    public final CollectAction settings;

    public LauncherServiceStarter(Context context, UserRepository launcher, CollectAction settings) {
        this.context = context;
        this.launcher = launcher;
        this.settings = settings;
        KoinJavaComponent.get(WindowAgentFlows.class);
    }

    @Override
    public final void notifyAppStopped() {
        // getClass throws NullPointerException when settings or launcher is null, so both are
        // checked before the intent is sent.
        this.settings.getClass();
        Intent intent = new Intent("com.hht.zlauncher");
        ((LauncherPackageResolver) this.launcher).getClass();
        // Setting the package makes the intent explicit, so only ZLAUNCHER's package can receive
        // it; the cast above throws unless launcher is a LauncherPackageResolver.
        intent.setPackage(KnownLaunchers.ZLAUNCHER.getPackageName());
        // startService can throw IllegalStateException if the app is not allowed to start services
        // at that moment, and SecurityException if the service is not accessible.
        this.context.startService(intent);
    }
}
