/*
 * Looks up Environment2 in the scope on every resolveId call and returns its appClientId.
 */
package app.di2

import org.koin.core.scope.Scope

import app.environment.Environment2

class ScopedIdProvider(val scope: Scope) {
    fun resolveId(): String = (scope.get<Environment2>()) .appClientId
}
