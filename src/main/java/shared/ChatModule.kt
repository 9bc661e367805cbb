package shared

import app.feedback.FeedbackHandler
import org.koin.dsl.module

/**
 * The remote's feedback as app.di2.DefinitionLambda (23) builds it; the chat agent, its window and
 * settings come from definitionLambda3Module and factoryDefinitionsModule.
 */
val chatModule = module {
    single { FeedbackHandler(get(), get(), get(), get()) }
}
