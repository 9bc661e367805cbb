package app.handler

/** Built by app.di2.ModuleDefinition2 (26) with no arguments; no file reads a member of it. */
class DefaultHandler
