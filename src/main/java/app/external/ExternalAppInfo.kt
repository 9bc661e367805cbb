package app.external

/** Another app, known by its package name. */
abstract class ExternalAppInfo(val packageName: String)
