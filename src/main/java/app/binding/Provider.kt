package app.binding

/** Binding type of the classroom access provider (see ProviderAdapter). */
interface Provider
