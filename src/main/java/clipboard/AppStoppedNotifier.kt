package clipboard

/** Tells the overlay that the foreground app stopped, through the shared [clipboard]. */
class AppStoppedNotifier(val clipboard: Clipboard)
