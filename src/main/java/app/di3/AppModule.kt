/*
 * Adds the given application to a ModuleRegistry as a singleton under TokenQualifiers.authToken,
 * with the registered type picked by variant. Each branch builds a BeanDefinition through
 * DefinitionRegistrar, then adds it as a factory entry only if the registry is enabled. The
 * factory lambda returns the one stored instance every time it is asked.
 */
package app.di3

import android.app.Application
import android.content.Context
import app.di.ModuleRegistry
import app.launcher.DefinitionRegistrar
import app.scope.BeanDefinition
import app.scope.Scope
import functions.ConfigBuilderBlock
import org.nortador.nemo.NemoApplication
import qualifiers.TokenQualifiers

/**
 * Registers the application as a singleton definition.
 * Variant 0 registers it as [Application] and also binds it to [Context];
 * any other variant registers it as [Context] only.
 */
class AppModule(
    application: NemoApplication,
    private val variant: Int
): ConfigBuilderBlock{

    /**
     * Kept as Context so both branches share one field; the Application branch casts it back.
     */
    private val context: Context = application

    /**
     * Any variant other than 0, including negative values, takes the Context-only path.
     */
    override fun invoke(registry: ModuleRegistry) =
        when (variant) {
            0 -> registerApplication(registry)
            else -> registerContext(registry)
        }

    private fun registerContext(registry: ModuleRegistry) {
        val definition = DefinitionRegistrar.register(
            beanDefinition = BeanDefinition(
                qualifier = TokenQualifiers.authToken,
                type = Context::class,
                instanceFactory = { context },
                scope = Scope.Singleton
            ),
            config = registry
        )
        // DefinitionRegistrar.register runs whatever the flag says; only adding the factory entry
        // depends on enabled.
        if (registry.enabled) registry.addFactoryEntry(definition)
    }

    private fun registerApplication(registry: ModuleRegistry) {
        val definition = DefinitionRegistrar.register(
            beanDefinition = BeanDefinition(
                qualifier = TokenQualifiers.authToken,
                type = Application::class,
                instanceFactory = { context as Application },
                scope = Scope.Singleton
            ),
            config = registry
        )
        if (registry.enabled) registry.addFactoryEntry(definition)
        // The Context alias is bound after the factory entry step, even when the registry is
        // disabled.
        DefinitionRegistrar.bindAlias(registry, Context::class, definition)
    }
}
