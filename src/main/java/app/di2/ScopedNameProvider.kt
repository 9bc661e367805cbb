/*
 * Looks up Environment2 in the scope on every resolveName call and returns its loginUrl.
 */
package app.di2

import org.koin.core.scope.Scope

import app.environment.Environment2

class ScopedNameProvider(val scope: Scope) {
    fun resolveName() = (scope.get<Environment2>() ).loginUrl
}
