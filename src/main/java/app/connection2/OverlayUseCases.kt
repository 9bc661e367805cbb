package app.connection2

/** Opens the system's developer options; built by app.di2.ModuleDefinition3 (23). */
class OpenDeveloperOptionsUseCase

/** Whether the overlay hides while an app is full screen; built by ModuleDefinition3 (25). */
class ShouldChangeVisibilityOnFullscreenUseCase
