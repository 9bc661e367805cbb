/*
 * Resolves a service from the Koin scope on each call: kind 0 or 1 yields OpenUrlUseCase, and any
 * other kind yields SettingsSource.
 */
package app.di2

import app.connection2.OpenUrlUseCase
import app.contracts.SettingsSource
import org.koin.core.scope.Scope

class ServiceLookup(
    val scope: Scope,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return scope.get(OpenUrlUseCase::class, null, null)
            }
            1 -> {
                return scope.get(OpenUrlUseCase::class, null, null)
            }
        }
        return scope.get(SettingsSource::class, null, null)
    }
}
