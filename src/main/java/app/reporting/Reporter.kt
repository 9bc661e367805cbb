package app.reporting

/** What app.events.MetricsReporter is handed on as (app.di2.ServiceDefinitions 17); the code shows no member of it. */
interface Reporter
