// Stand-in for the panel vendor's TV-input service (the "com.hht.support.ISource" side of the device, whose
// transactions the code never shows): keeps the inputs that have a device connected and the input on screen;
// switching to a connected input puts it on screen. The Android (home) input is always there.
package standin.vendor

import prefs.PrefsEditor

object TvInputStandIn : PrefsEditor {
    private const val ANDROID = 34

    /** SourcePreset ordinals of the inputs with a device connected. */
    val connected: MutableSet<Int> = mutableSetOf(ANDROID)

    @Volatile
    var activeCode = ANDROID

    override fun readActiveSourceCode() = activeCode

    fun isConnected(code: Int) = code == ANDROID || code in connected

    fun switchTo(code: Int) {
        if (isConnected(code)) activeCode = code
    }
}
