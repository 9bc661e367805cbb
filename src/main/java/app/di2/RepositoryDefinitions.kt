/*
 * Builds repository-side objects for Koin: invoke picks one create function by the kind fixed at
 * construction, and each function pulls its constructor arguments from the given Scope with get.
 * No branch reads the ParametersHolder. Products are linked through the scope. ClipboardWriter and
 * AppStoppedNotifier both request a Clipboard, the type kind 5 constructs from a ModeBox.
 * ResourceReader and ResourceWriter both request a ResourceSource.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import clipboard.AppStoppedNotifier
import clipboard.Clipboard
import clipboard.ClipboardWriter
import marker.MarkerStore
import marker.Marker
import plotter.StubPlotter
import policy.ResourcePolicy
import app.binding.ProviderHolder
import app.binding.ProviderWrapper
import resources.ResourceLoader
import resources.ResourceReader
import resources.ResourceSource
import resources.ResourceWriter
import app.auth.ModeBox

class RepositoryDefinitions(val kind: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Kinds 0 through 8 map one-to-one to create_0..create_8. Any other value, negative or above 8
     * (for example 12), falls through to create_9 and yields a StubPlotter.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        0 -> create_0(p1, p2)
        1 -> create_1(p1, p2)
        2 -> create_2(p1, p2)
        3 -> create_3(p1, p2)
        4 -> create_4(p1, p2)
        5 -> create_5(p1, p2)
        6 -> create_6(p1, p2)
        7 -> create_7(p1, p2)
        8 -> create_8(p1, p2)
        else -> create_9(p1, p2)
    }

    /**
     * The type passed to get is inferred from the ProviderWrapper constructor parameter, as it is
     * for ProviderHolder below.
     */
    fun create_0(`$this$factory`: Scope, it: ParametersHolder) = ProviderWrapper(`$this$factory`.get())

    fun create_1(`$this$factory`: Scope, it: ParametersHolder) = ProviderHolder(`$this$factory`.get())

    fun create_2(`$this$single`: Scope, it: ParametersHolder) = MarkerStore(`$this$single`.get<Marker>())

    fun create_3(`$this$factory`: Scope, it: ParametersHolder) = ClipboardWriter(`$this$factory`.get<Clipboard>())

    fun create_4(`$this$factory`: Scope, it: ParametersHolder) = AppStoppedNotifier(`$this$factory`.get<Clipboard>())

    fun create_5(`$this$single`: Scope, it: ParametersHolder) = Clipboard(`$this$single`.get<ModeBox>())

    fun create_6(`$this$factory`: Scope, it: ParametersHolder) = ResourceReader(`$this$factory`.get<ResourceSource>())

    fun create_7(`$this$factory`: Scope, it: ParametersHolder) = ResourceWriter(`$this$factory`.get<ResourceSource>())

    fun create_8(`$this$single`: Scope, it: ParametersHolder) = ResourceLoader(`$this$single`.get<ResourcePolicy>())

    fun create_9(`$this$single`: Scope, it: ParametersHolder) = StubPlotter()
}
