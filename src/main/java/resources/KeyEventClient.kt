package resources

/**
 * The key-event side of the app's resources that app.wiring2.KeyMappings is built with (the DI
 * names it ResourceStore); no member of it is called.
 */
class KeyEventClient
