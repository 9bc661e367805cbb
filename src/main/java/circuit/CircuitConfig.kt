package circuit

/** What profiledomain.RemoteCircuit is built on (app.di2.DefinitionLambda2 14); the code shows no member of it. */
interface CircuitConfig
