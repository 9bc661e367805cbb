package org.nortador.nemo

import java.security.Permission

/** Thrown instead of ending the test's JVM when the code under test exits the process. */
class ProcessExit(val status: Int) : SecurityException("exit $status")

/** Runs [block], turning the app's process exit (its restart) into [ProcessExit]; null if none. */
@Suppress("DEPRECATION", "removal")
fun trapExit(block: () -> Unit): ProcessExit? {
    val before = System.getSecurityManager()
    System.setSecurityManager(object : SecurityManager() {
        override fun checkExit(status: Int) = throw ProcessExit(status)
        override fun checkPermission(perm: Permission) {}
    })
    return try {
        block(); null
    } catch (e: ProcessExit) {
        e
    } finally {
        System.setSecurityManager(before)
    }
}
