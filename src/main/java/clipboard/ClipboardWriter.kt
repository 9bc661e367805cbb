package clipboard

/** Writes the overlay's steps to the shared [clipboard] (app.di2.RepositoryDefinitions 3). */
class ClipboardWriter(val clipboard: Clipboard)
