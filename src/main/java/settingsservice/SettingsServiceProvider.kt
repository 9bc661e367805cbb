package settingsservice

import marker.MarkerApi

/** Gives the agents the panel vendor's settings service client. */
class SettingsServiceProvider(val client: MarkerApi)
