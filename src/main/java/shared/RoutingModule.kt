package shared

import agent.model2.Message
import analytics.MessageEventReporter
import app.agent2.AgentRecord
import app.flow5.SessionManager
import app.publish.ScopedRunner
import app.routing.CloudMessageRouter
import app.routing.MessageRouter
import app.routing.Step
import app.usb.rcu.RemoteControlUnit
import config.NetworkState
import dispatch.RouterConfig
import event.bus.EventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.slf4j.LoggerFactory
import remote.control.RemoteControlRepository

/**
 * Agent operations from the cloud session to the local agents. The code's DI files hold no
 * definition of app.routing.MessageRouter; it is built from what it names: the session's client id
 * as this device's address, its CloudMessageRouter, the local agents, the reply router (the
 * router itself, so a reply to a cloud address goes out through the session) and the
 * "InvokeDeviceAgent" message reporter. At the start app.publish.ScopedRunner collects the session's
 * operations and hands each to the router in its own coroutine.
 * The remote's keys: the key codes of the vendor's key source (remote.control.TransferPolicy, which
 * app.di2.DefinitionLambda2 2 builds as app.usb.rcu.RemoteKeyEventSource) decoded into the remote's keys.
 */
val routingModule = module {
    single {
        val session = get<SessionManager>()
        val logger = LoggerFactory.getLogger(MessageRouter::class.java)
        MessageRouter(
            session.clientId,
            CloudMessageRouter(session, logger),
            getOrNull<StateFlow<Set<AgentRecord>>>(named("localAgents")) ?: MutableStateFlow(emptySet()),
            RouterConfig(object : Step {
                override suspend fun consume(message: Message) = get<MessageRouter>().consume(message)
            }, session.json),
            logger,
            MessageEventReporter(get(), 1),
        )
    }
    single(named("routingStart"), createdAtStart = true) {
        val session = get<SessionManager>()
        ScopedRunner(session, get<MessageRouter>(), LoggerFactory.getLogger(ScopedRunner::class.java))
            .also { runner -> session.launch { runner.collectOperations(this) } }
    }
    single<RemoteControlUnit> { RemoteControlRepository(EventBus(NetworkState()), get()) }
}
