package profiledomain

import brideren.ProfileSource
import circuit.CircuitConfig

/** Built by app.di2.DefinitionLambda2 12 on the display [source]; the code shows no member of it. */
class RemoteStore(val source: ProfileSource)

/** Built by app.di2.DefinitionLambda2 13; the code shows no member of it. */
class RemoteStateTracker

/** Built by app.di2.DefinitionLambda2 14 on its [config]; the code shows no member of it. */
class RemoteCircuit(val config: CircuitConfig)
