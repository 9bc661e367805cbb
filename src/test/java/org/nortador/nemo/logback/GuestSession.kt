package org.nortador.nemo.logback

import app.auth.ModeWrapper
import app.auth.session.RoleSession
import app.session.CredentialsCleaner
import app.session.UserRole
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin

/**
 * Signs the app in as a guest the way it stores a session; waits until the status is a role session.
 */
fun Koin.signInAsGuest(sub: String) = runBlocking {
    val enc = Base64.getUrlEncoder().withoutPadding()
    val token = enc.encodeToString("{}".toByteArray()) + "." + enc.encodeToString("{\"sub\":\"$sub\"}".toByteArray()) + ".s"
    get<CredentialsCleaner>().saveSession(token, "id", "refresh", UserRole.GUEST)
    val mode = get<ModeWrapper>()
    val deadline = System.currentTimeMillis() + 5_000
    while (mode.mode.state.value !is RoleSession && System.currentTimeMillis() < deadline) Thread.sleep(20)
}
