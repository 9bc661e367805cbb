package resources

import android.content.Context
import android.content.Intent

/**
 * The key-event side of the app's resources that app.wiring2.KeyMappings is built with (the DI
 * names it ResourceStore): the display source agent's home broadcast goes out through its context.
 */
class KeyEventClient(val context: Context) {
    companion object {
        /**
         * A remote key press for the vendor launcher: the string and int extras (KeyMappings' pairs)
         * under the action the code starts the vendor launcher with (app.launcher2.LauncherServiceStarter).
         */
        @JvmStatic
        fun buildIntent(strings: List<*>, ints: List<*>): Intent =
            Intent("com.hht.zlauncher").apply {
                strings.forEach { val (key, value) = it as Pair<*, *>; putExtra(key as String, value as String) }
                ints.forEach { val (key, value) = it as Pair<*, *>; putExtra(key as String, value as Int) }
            }
    }
}
