package app.window

/**
 * Kind of an on-screen window; app activities are told apart from other windows.
 */
enum class WindowType {
    Activity,
    Other
}
