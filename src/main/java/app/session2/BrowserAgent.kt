/*
 * Routes assistant actions, intents and key events to browser operations. Each entry point casts
 * its argument to a concrete implementation and switches on a string name. The JsonObject
 * parameters are decoded with the shared lenient json into small param classes. The result is
 * either a URL passed to tabController.openUrl or a key code with modifier flags and a label sent
 * through keySink. Unsupported input is handled in one of three ways: an error shown through
 * navigator, a logged warning, or an IllegalStateException from error().
 */
package app.session2

import agent.model.Action
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.IntentImpl
import agent.model.KeyEventImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import android.view.KeyEvent
import app.announcement.AssistantHost
import app.keyevent.KeyEventCallback
import app.keyevent.KeySink
import app.keyevent.ResultLogger
import input.KeyDirection
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.nortador.nemo.metrics.MetricName
import search.StringSearchService

class BrowserAgent(
  private val tabController: KeyEventCallback,
  private val keySink: KeySink,
  private val navigator: AssistantHost,
  private val searchProvider: StringSearchService
) : Dispatcher {
  override val id: String = "NewlineBrowserAgent"

  override val title: String = "1.3.0"

  /**
   * No observable state is exposed; this is always null.
   */
  override val state: StateFlow<Nothing?>? = null

  /**
   * A non-ActionImpl argument fails the cast with ClassCastException; only two action names are
   * routed, and anything else throws IllegalStateException carrying the action's string form.
   */
  override suspend fun sendMessage(agentEvent: Action, toolFinder: ToolDescriptor) {
    val actionImpl = agentEvent as ActionImpl
    when (actionImpl.action) {
      "OPEN_URL" -> openUrl(actionImpl.params)
      "SEARCH_ON_SITE" -> searchOnSite(actionImpl.params)
      // Rejects any other action
      else -> error(agentEvent)
    }
  }

  /**
   * Both "OPEN" and "OPEN_URL" go to openUrl. "CLOSE" soft-closes through closeTabs, which
   * swallows failures, while "CLOSE_ALL_TABS" calls softCloseTabs directly, so its exceptions
   * propagate to the caller.
   */
  override suspend fun cancelTask(command: AgentCommand, toolGroup: ToolGroup) {
    val intentImpl =  command as IntentImpl
    when (intentImpl.intent) {
      "OPEN" -> openUrl(intentImpl.params)
      "CLOSE" -> closeTabs(false)
      "CLOSE_ALL_TABS" -> tabController.softCloseTabs()
      "OPEN_URL" -> openUrl(intentImpl.params)
      "SEARCH_ON_SITE" -> searchOnSite(intentImpl.params)
      "NAVIGATE_TAB" -> {
        val intentLabel = "intent " + intentImpl.intent

        // Missing parameters throw, for example "parameters for intent NAVIGATE_TAB cannot be
        // null".
        val params = intentImpl.params
          ?: throw IllegalStateException("parameters for $intentLabel cannot be null")
        val tabDirection =
          json.decodeFromJsonElement(
            NavigateTabParams.serializer(), params
          ).tab_direction
        // "previous" sends the same key code as "next" with Shift added; any other direction shows
        // an error for the tool group instead of throwing.
        when (tabDirection) {
          "previous" -> {
            keySink.logEvent(61, 0 or KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_ON, "left tab")
          }
          "next" -> keySink.logEvent(61, 0 or KeyEvent.META_CTRL_ON, "right tab")
          else -> {
            showUnsupported(toolGroup.name)
          }
        }
      }
      "SCROLL" -> {
        // Null parameters make SCROLL a silent no-op, unlike NAVIGATE_TAB and ZOOM, which throw.
        intentImpl.params?.let {
          val scrollParams =
            json.decodeFromJsonElement(ScrollParams.serializer(), it)
          when (scrollParams.scroll_direction) {
            "up" -> keySink.logEvent(92, 0 or 0, "scroll up")

            "down" -> keySink.logEvent(93, 0 or 0, "scroll down")
            else -> {
              log.warn("Unsupported scroll direction: ${scrollParams.scroll_direction}")
            }
          }
        }
      }
      "GIVE_WEATHER" -> giveWeather(command, toolGroup)
      "CLOSE_CURRENT_TAB" -> keySink.logEvent(
        51,
        0 or
          KeyEvent.META_CTRL_ON, "close tab"
      )
      "ZOOM" -> {
        val intentLabel = "intent " + intentImpl.intent
        val params = intentImpl.params ?: throw IllegalStateException("parameters for $intentLabel cannot be null")
        val zoomParams = json.decodeFromJsonElement(ZoomParams.serializer(), params)
        val percent = zoomParams.percent
        val operator = zoomParams.operator
        val zoomLevel = zoomParams.zoom_level
        // Only a bare direction is accepted: {"zoom_direction":"in","percent":20} throws even
        // though "in" is valid.
        if (operator != null || percent != null || zoomLevel != null) {
          throw IllegalStateException("Unsupported zoom parameters: $zoomParams")
        }
        when (zoomParams.zoom_direction) {
          "in" -> {
            keySink.logEvent(81, 0 or KeyEvent.META_CTRL_ON, "zoom in")
          }
          "out" -> {
            keySink.logEvent(69, 0 or KeyEvent.META_CTRL_ON, "zoom out")
          }
          else -> {
            showUnsupported(toolGroup.name)
          }
        }
      }
      // Rejects any other intent
      else -> error(command)
    }
  }

  /**
   * Only PRESSED events act; other key actions are ignored. keyCode is matched against each
   * KeyDirection's toString(), and the first four directions send the same key codes as the SCROLL
   * and NAVIGATE_TAB intents.
   */
  override suspend fun runTask(keyCommand: AgentEvent, keyContext: ToolFinder) {
    val keyEvent = keyCommand as KeyEventImpl
    if (keyEvent.keyAction == "PRESSED") {
      when (val keyCode = keyEvent.keyCode) {
        KeyDirection.UP.toString() -> keySink.logEvent(
          92, 0 or 0, "scroll up"
        )
        KeyDirection.DOWN.toString() -> keySink.logEvent(
          93, 0 or 0, "scroll down"
        )
        KeyDirection.LEFT.toString() -> keySink.logEvent(
          61, 0 or KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_ON, "left tab"
        )
        KeyDirection.RIGHT.toString() -> keySink.logEvent(
          61, 0 or KeyEvent.META_CTRL_ON, "right tab"
        )
        KeyDirection.BACK.toString() -> {
          // The cast runs before the launch, so a keySink that is not a ResultLogger fails
          // synchronously; the send itself runs detached on Dispatchers.Default and runTask does
          // not wait for it.
          val logger = keySink as ResultLogger
          GlobalScope.launch(Dispatchers.Default) { logger.logEvent(KeyEvent.KEYCODE_BACK, 0, "back") }
        }
        else -> log.warn("Unknown key: $keyCode")
      }
    }
  }

  /**
   * Null params or a decode failure throw before runCatching. Only URL building and openUrl
   * failures become a shown error.
   */
  private suspend fun giveWeather(command: AgentCommand, toolGroup: ToolGroup) {
    val intentImpl = command as IntentImpl

    val intentLabel = "intent " + intentImpl.intent

    val params = intentImpl.params
      ?:
      throw IllegalStateException("parameters for $intentLabel cannot be null")

    val weatherParams = json.decodeFromJsonElement(GiveWeatherParams.serializer(), params)
    runCatching {
      // Each non-blank part is appended URL-encoded: geoEntity "New York" and dayOfWeek "friday"
      // give "...weather+in+New+York+on+friday".
      var url = "https://google.com/search?q=what+is+the+weather"
      weatherParams.geoEntity?.let {
        if (!it.isBlank()) {
          url = "$url+in+${URLEncoder.encode(it, "UTF-8")}"
        }
      }
      weatherParams.dayOfWeek?.let {
        if (!it.isBlank()) url = "$url+on+${URLEncoder.encode(it, "UTF-8")}"
      }
      tabController.openUrl(url)
    }.onFailure {
      navigator.showError(toolGroup.name)
    }
  }

  /**
   * openNew=true hard-closes and counts BROWSER_ERROR_OPEN when closeTabs returns false; false
   * soft-closes. Any exception is logged and not rethrown.
   */
  private fun closeTabs(openNew :Boolean) {
    runCatching {
      if (openNew) {
        if (tabController.closeTabs(softClose = false).not()) {
          tabController.incrementCounter(metricName = MetricName.BROWSER_ERROR_OPEN)
        }
      } else {
        tabController.softCloseTabs()
      }
    }.onFailure {
      log.error("Error controlling Chromium: ${it.message}")
    }
  }

  /**
   * Null parameters do nothing, and a null search result opens no tab.
   */
  private suspend fun searchOnSite(parameters: JsonObject?) {
    parameters?.let {
      val searchParams = json.decodeFromJsonElement(
        SearchOnSiteParams.serializer(), it
      )
      val url = searchProvider.search(searchParams.term,
        site = searchParams.key,
        type = searchParams.type)

      url?.let { tabController.openUrl(it) }
    }
  }

  /**
   * A null parameter object and a decoded null url both lead to closeTabs(openNew = true).
   */
  private fun openUrl(parameters: JsonObject?) {
    parameters?.let {
      val url = json.decodeFromJsonElement(
        OpenUrlParams.serializer(), it
      ).url
      if (null == url) {
        closeTabs(openNew = true)
      } else {
        tabController.openUrl(url)
      }
    }?: closeTabs(openNew = true)
  }

  private suspend fun showUnsupported(groupName: String) {
    navigator.showError(groupName)
  }

  companion object {
    /**
     * The logger is named after Dispatcher rather than this class.
     */
    private val log = org.slf4j.LoggerFactory.getLogger(Dispatcher::class.java)

    /**
     * Unknown keys are ignored, so parameter objects carrying extra fields still decode.
     */
    val json = Json {
      ignoreUnknownKeys = true
    }
  }
}
