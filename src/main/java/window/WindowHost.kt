package window

/** The single built by app.di2.ServiceDefinitions 28; the code shows no member of it. */
class WindowHost
