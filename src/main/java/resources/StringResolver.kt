/*
 * Looks up string resources by ID through the held Context. An unknown ID throws
 * Resources.NotFoundException.
 */
package resources

import android.content.Context
import androidx.annotation.StringRes

class StringResolver(
    val context: Context
) {

    fun getString(
        @StringRes resId: Int
    ): String {
        return context.getString(resId)
    }

}
