package app.connection2

/** The connectivity the overlay shows while the cloud client is connected; beside [ConnectingState]. */
data object Online : ViewFactory()
