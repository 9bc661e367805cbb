/*
 * Collects the scope's SessionViewModel state into a SwitchingFlowCollector built from the scope,
 * source and 13. collect suspends until that flow completes or is cancelled.
 */
package app.di2

import org.koin.core.scope.Scope

import app.connection.AccountStore
import app.connection.SwitchingFlowCollector
import app.auth.SessionViewModel

class SourceCollectorJob(val scope: Scope, val source: AccountStore) {
    suspend fun collect() {
        (scope.get<SessionViewModel>()).state.collect(SwitchingFlowCollector(scope, source, 13))
    }
}
