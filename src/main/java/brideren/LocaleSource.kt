package brideren

import app.stub.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import prefs.PrefsEditor

/** The vendor's code of the input on screen, read once a second by an ActiveSourcePoller from the start. */
class LocaleSource(val sourceReader: PrefsEditor, dispatcherProvider: DispatcherProvider) {
    val mutableActiveSourceCode = MutableStateFlow(sourceReader.readActiveSourceCode())

    val activeSourceCode: StateFlow<Int> = mutableActiveSourceCode

    init {
        CoroutineScope(dispatcherProvider.IO).launch { ActiveSourcePoller(this@LocaleSource).poll() }
    }
}
