package app.listening

import kotlinx.coroutines.flow.MutableStateFlow

/** Owns the listening flag: IsListening (app.di2.ModuleDefinition2 10) reads its state, SetIsListening (11) sets it. */
class ListeningFlag {
    val state = MutableStateFlow(false)
}
