/*
 * Koin definition that builds a new StateHolder whenever it is called, ignoring the scope and
 * parameters it receives.
 */
package app.di.speech

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory : (Scope, ParametersHolder) -> StateHolder {
    override fun invoke(scope: Scope, params: ParametersHolder): StateHolder {
        return StateHolder()
    }
}
