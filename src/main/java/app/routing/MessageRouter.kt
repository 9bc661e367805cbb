/*
 * Routes agent-operation messages by parsing the destination address. Messages for another service
 * go to the cloud transport, web messages for this endpoint fail, and the rest go to a matching
 * local agent. consume checks the address, picks the route, reports success or failure to the
 * event reporter, and rethrows any error. dispatch looks up the agent in the current localAgents
 * snapshot. It wraps the action, intent or key event with a handler built on ActionDispatcher.
 */
package app.routing

import kotlinx.coroutines.flow.StateFlow
import agent.model.ActionImpl
import agent.model.IntentImpl
import agent.model.KeyEventImpl
import agent.model2.Action
import agent.model2.AgentAddress
import agent.model2.AgentOperation
import agent.model2.DeviceKind
import agent.model2.Intent
import agent.model2.KeyEvent
import agent.model2.Message
import analytics.MessageEventReporter
import dispatch.ActionDispatcher
import dispatch.ForwardingSource
import dispatch.IntentHandler
import dispatch.KeyEventHandler
import dispatch.RouterConfig
import dispatch.ReplyTarget
import app.agent2.AgentRecord
import org.slf4j.Logger

internal class MessageRouter(
  private val endpoint: StateFlow<*>,
  private val transport: CloudMessageRouter,
  private val localAgents: StateFlow<Set<AgentRecord>>,
  private val messageMapper: RouterConfig,
  private val logger: Logger,
  private val acknowledger: MessageEventReporter,
) : Step {
  override suspend fun consume(message: Message) {
    try {
      // Messages without an AgentOperation return here and are never reported.
      if (message.data !is AgentOperation) {
        return
      }
      val destinationParts = message.destination.split(":")
      check(destinationParts.size >= 2) {
        "Invalid ${message.destination}, minimum address parts length must be 2 (e.g. xx:yy)"
      }
      val version = destinationParts[0]

      // substringAfter returns the whole part when "mar" is absent, so both "mar1" and "1" pass. A
      // non-numeric part throws NumberFormatException, which is reported as a failure.
      check(version.substringAfter("mar", version).toInt() == 1) { "Invalid version, must be 1" }
      val kind = requireNotNull(DeviceKind.map[destinationParts[1]])
      // Only serviceId is used. For CLOUD it is always null, so it never equals the non-null
      // endpointValue and CLOUD messages always go to the transport.
      val (serviceId, _, _) = when (kind) {
        DeviceKind.CLIENT,
        DeviceKind.WEB -> Triple(
          destinationParts.getOrNull(2),
          destinationParts.getOrNull(3),
          destinationParts.getOrNull(4)
        )

        DeviceKind.CLOUD -> Triple(
          null,
          destinationParts.getOrNull(2),
          destinationParts.getOrNull(3)
        )
      }

      logger.info("Routing ${message.toOperationString()}...")
      // A null endpoint becomes "", so it matches only an empty serviceId.
      val endpointValue = endpoint.value as String? ?: ""
      if (serviceId != endpointValue) {
        transport.routeMessage(message, endpointValue, serviceId)
      } else if (kind == DeviceKind.WEB) {
        routeWeb()
      } else {
        dispatch(message)
      }
      acknowledger.reportMessage(message, true)
    } catch (ex: Throwable) {
      // The failure is reported before rethrowing, so every reached message is reported exactly
      // once. Coroutine cancellation is caught here too.
      acknowledger.reportMessage(message, false)

      throw ex
    }
  }

  private suspend fun dispatch(
    message: Message,
  ) {
    val address = AgentAddress(message.destination)
    val agents = localAgents.value
    // The first agent whose name equals address.service and whose version equals address.endpoint
    // wins.
    val agent = agents.find {
      it.agentName == address.service && it.agentVersion ==
        address.endpoint
    }?.agent
      ?: error("Agent $address not found, available: ${agents.map { "${it.agentName}-${it.agentVersion}" }}")

    val operation = (message.data as AgentOperation).operation
    val request = (message.data as AgentOperation).requestContext
    val dispatcher = ActionDispatcher(messageMapper.router, request)
    when (operation) {
      is Action -> agent.sendMessage(
        ActionImpl(
          action = operation.action, params = operation.params),
        ForwardingSource(dispatcher)
      )

      is Intent -> {
        val intent = IntentImpl(
          intent = operation.intent,
          utterance = operation.utterance,
          params = operation.params)
        val intentHandler = IntentHandler(
          receiver = dispatcher,
          operationConstraint = ReplyTarget(message.destination, request),
          renderer = messageMapper.format
        )
        // Logging runs inside its own runCatching, so a logging failure cannot replace the
        // original exception that is rethrown.
        runCatching {
          agent.cancelTask(intent, intentHandler)
        }.onFailure { ex ->
          runCatching {
            logger.error("Rendering error for ${message.toOperationString()}...")
          }
          throw ex
        }
      }

      is KeyEvent -> {
        val keyEvent = KeyEventImpl(
          keyCode = operation.keyCode,
          keyAction = operation.keyAction
        )
        val keyEventHandler = KeyEventHandler(
          receiver = dispatcher,
          renderer = messageMapper.format
        )
        runCatching {
          agent.runTask(keyEvent, keyEventHandler)
        }.onFailure { ex ->
          runCatching {
            logger.error("Rendering error for ${message.toOperationString()}...")
            // Unlike the intent path, the key-event handler is completed with null before the
            // error propagates.
            keyEventHandler.complete(null)
          }
          throw ex
        }
      }
    }

    logger.info("${message.toOperationString()} handled by agent: ${agent.id}")
  }

  private suspend fun routeWeb() {
    error("Web agent router not available")
  }
}

/** One line naming a message's operation, request and destination, for the logs. */
internal fun Message.toOperationString(): String {
  // The cast throws for other payloads; consume only calls this after its AgentOperation check.
  val operation = data as AgentOperation
  return "AgentOperation(operation=${operation.operation}, requestId: ${operation.requestContext.requestId}, destination: $destination)"
}
