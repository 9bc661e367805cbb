package org.nortador.nemo.logback

import app.auth.ModeWrapper
import app.auth.session.InitResult
import app.auth.session.RoleSession
import app.session.CredentialsCleaner
import app.session.UserRole
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin

/**
 * Signs the app in as a guest the way it stores a session; waits until the status is a role session.
 * First waits for the start's own guest sign-in to write its answer (a failed attempt here) into the
 * status: written after the session's, it would stay, and the app would read as signed out.
 */
fun Koin.signInAsGuest(sub: String) = runBlocking {
    val mode = get<ModeWrapper>()
    val deadline = System.currentTimeMillis() + 20_000
    while (mode.mode.state.value !is InitResult && System.currentTimeMillis() < deadline) Thread.sleep(20)
    val enc = Base64.getUrlEncoder().withoutPadding()
    val token = enc.encodeToString("{}".toByteArray()) + "." + enc.encodeToString("{\"sub\":\"$sub\"}".toByteArray()) + ".s"
    get<CredentialsCleaner>().saveSession(token, "id", "refresh", UserRole.GUEST)
    while (mode.mode.state.value !is RoleSession && System.currentTimeMillis() < deadline) Thread.sleep(20)
}
