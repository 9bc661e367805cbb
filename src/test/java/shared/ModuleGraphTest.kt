package shared

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoParameterFoundException
import org.robolectric.RobolectricTestRunner

/** The app boots with its module list, and every root definition of that list builds. */
@RunWith(RobolectricTestRunner::class)
class ModuleGraphTest {
    @After
    fun stop() = stopKoin()

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheLoadedModulesResolves() {
        val koin = GlobalContext.get()
        val root = koin.scopeRegistry.rootScope
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == root.scopeQualifier }
        // A definition that reads the parameters its caller hands in (a factory of a view's
        // lifecycle) is left to its caller.
        val failures = definitions.mapNotNull { d ->
            runCatching { root.get<Any>(d.primaryType, d.qualifier) }.exceptionOrNull()
                ?.let { e -> generateSequence(e) { it.cause }.last() }
                ?.takeUnless { it is DefinitionParameterException || it is NoParameterFoundException }?.let { "$d: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
