/*
 * Runs the option's onClick handler from a suspending context.
 */
package app.viewmodel

import app.announcement.Option

internal suspend fun invokeStoredActionContinuation(owner: Option) {
    owner.onClick()
}
