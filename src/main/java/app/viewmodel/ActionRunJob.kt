/*
 * Runs one option's onClick handler from a suspending run call.
 */
package app.viewmodel

import app.announcement.Option

internal class ActionRunJob(private val action: Option) {
    suspend fun run() {
        action.onClick()
    }
}
