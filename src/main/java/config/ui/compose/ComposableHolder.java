package config.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Holds the composable lambda instance used by this screen.
public abstract class ComposableHolder {
    /**
     * Built once when the class loads and shared by every caller. The numeric key and the false
     * flag are passed unchanged to the library.
     */
    public static final ComposableLambda composable = ComposableLambdaKt.composableLambdaInstance(
            -456009751,
            false,
            ComposableContent.instance
    );
}
