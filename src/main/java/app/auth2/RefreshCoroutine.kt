/*
 * Gives TokenManager a suspending shortcut that forwards an id to refreshToken.
 */
package app.auth2

suspend fun TokenManager.runRefresh(id: String) = refreshToken(id)
