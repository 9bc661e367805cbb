/*
 * Implements GetCustomRoutinesUseCase by exposing the settings store's suggestions flow as state.
 */
package app.connection2;

import app.prefs.ContextualSuggestionsProvider;
import kotlinx.coroutines.flow.MutableStateFlow;
import store.SettingsStore;

public final class ScreenStateProvider implements GetCustomRoutinesUseCase {
    public final MutableStateFlow state;

    public ScreenStateProvider(SettingsStore settings) {
        // The cast throws ClassCastException unless the SettingsStore is a
        // ContextualSuggestionsProvider.
        this.state = ((ContextualSuggestionsProvider) settings).getSuggestionsFlow();
    }
}
