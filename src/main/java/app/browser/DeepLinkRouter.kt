package app.browser

import app.access.AccessPolicy
import app.announcement.AssistantHost
import kotlinx.coroutines.CoroutineScope

/** The deep links the app handles (app.di2.DefinitionLambda3 6 builds it; no caller uses a member yet). */
class DeepLinkRouter(
    val scope: CoroutineScope,
    val host: AssistantHost,
    val accessPolicy: AccessPolicy,
    val deepLinks: List<Any?>,
)
