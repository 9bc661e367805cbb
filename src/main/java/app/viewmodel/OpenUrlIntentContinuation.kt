/*
 * Opens the action string as a URI in a viewing activity, then hides overlay help.
 */
package app.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

internal suspend fun openUrlIntentContinuation(owner: OverlayViewModel, action: String) {
    owner.openUrlUseCase.context.apply {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity;
        // without it, Android throws in that case.
        ContextCompat.startActivity(
            this,
            Intent(Intent.ACTION_VIEW, Uri.parse(action)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
            null,
        )
    }
    owner.hideOverlayHelp()
}
