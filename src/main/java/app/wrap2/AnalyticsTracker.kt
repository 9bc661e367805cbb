package app.wrap2

/** Binding type of the analytics delegate that key handling reports through (see WrappedDelegate). */
interface AnalyticsTracker
