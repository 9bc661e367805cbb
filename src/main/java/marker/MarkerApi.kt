package marker

/** The panel vendor's system service client; its settings part powers the panel off. */
interface MarkerApi {
    val settings: Settings

    interface Settings {
        fun powerOff()
    }
}
