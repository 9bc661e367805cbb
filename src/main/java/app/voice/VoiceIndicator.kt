package app.voice

/** Built by app.di2.ModuleDefinition2 (21) with no arguments; no file reads a member of it. */
class VoiceIndicator
