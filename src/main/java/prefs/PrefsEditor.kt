package prefs

/** The vendor's TV-input service as the display source parts read it (brideren.LocaleSource's source reader). */
interface PrefsEditor {
    /** The vendor's code (a source.SourcePreset ordinal) of the input on screen. */
    fun readActiveSourceCode(): Int
}
