/*
 * Opens a URL through BrowserOpener and limits the attempt to five seconds. queryWithTimeout must
 * be called from a coroutine and gives a Boolean outcome.
 */
package app.connection2;

import android.content.Context;
import app.connection.AccountStore;
import java.time.Duration;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.TimeoutKt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PairingTimeoutRepository implements OpenUrlUseCase {
    public static final Logger log = LoggerFactory.getLogger((Class<?>) OpenUrlUseCase.class);
    public final Context context;
    public final AccountStore repository;

    public PairingTimeoutRepository(AccountStore repository2, Context context2) {
        this.repository = repository2;
        this.context = context2;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public final Object queryWithTimeout(String str, Continuation<? super Boolean> continuation) {
        // Five seconds become 5000 ms for withTimeout.
        Duration ofSeconds = Duration.ofSeconds(5);
        // If BrowserOpener does not finish within the limit, withTimeout cancels it and throws
        // TimeoutCancellationException to the caller instead of returning.
        return TimeoutKt.withTimeout(ofSeconds.toMillis(), new BrowserOpener(this, str, null), continuation);
    }
}
