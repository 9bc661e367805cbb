package utterance

/** The single built by app.di2.ServiceDefinitions 21; the code shows no member of it. */
class UtteranceFactory
