package app.pipeline

/** Settings of the HTTP metrics plugin; it takes none beyond the defaults. */
class PluginConfig
