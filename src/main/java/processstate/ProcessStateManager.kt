package processstate

/** The single built by app.di2.ServiceDefinitions 1; the code shows no member of it. */
class ProcessStateManager
