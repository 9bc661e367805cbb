/*
 * Adapts values arriving from many different flows in the app into values for a downstream
 * collector, using one FlowCollector class whose behaviour is picked by an integer case index.
 * Each instance is built with an untyped collector, an untyped context and that index, and every
 * emit casts all three to the types its case expects. Most cases transform or filter the incoming
 * value and forward the result to the collector. Others only cause side effects: launching a
 * message handler, applying session configuration, or starting and cancelling the view model's
 * clock tickers. No state is kept between emissions apart from what the collector and context
 * objects hold themselves.
 */
package app.connection

import agent.model2.Message
import agent.model2.RenderAlert
import agent.model2.RenderConfirmation
import agent.model2.RenderEvent
import agent.model2.RenderRecommendations
import app.auth.SessionViewModel
import app.agent.DisplaySourceAgent
import app.agent2.AgentRecord
import app.auth.session.GuestAuthSession
import app.auth.session.GuestSession
import app.auth.session.GuestState
import app.auth.session.Session
import app.auth.session.Status
import app.auth.session.TeacherAuthSession
import app.auth.session.TeacherAuthStatus
import app.auth.session.TeacherSession
import app.auth.session.TeacherState
import app.auth2.DecodedJwt
import app.auth2.JwtToken
import app.avatar.AvatarStateData
import app.connection2.Connecting
import app.connection2.ConnectionStatusController
import app.connection2.ConnectivityMonitor
import launcher.LauncherPackageResolver
import app.connection2.Online
import app.connection2.PairingRepository
import app.connection2.UserProfile
import app.controller.CollectAction
import app.controller.SessionController
import app.credentials.AppViewModel
import app.events.Event
import app.flow4.DerivedStateFlow
import app.home.HomePackageProvider
import app.json.combineJson
import app.messages.AgentContext
import app.messages.Transcript
import app.overlay.ui.AvatarOverlayController as AvatarOverlayControllerAlias
import app.publish.ContextPublisher
import app.publish.ScopedRunner
import app.session.AuthSessionDTO
import app.session.SessionStore
import app.session.SessionType
import app.flow5.SessionManager
import speech.SpeechSession
import app.url2.CoreUtils
import app.util2.LoggerFactory
import app.window.WindowInfo
import app.window.WindowType
import brideren.DeviceInfo
import brideren.DisplaySource
import brideren.DisplaySourceState
import network2.NetworkState
import network2.NetworkStatus
import network2.NoneState
import org.koin.core.scope.Scope
import render.actions.RenderAlertImpl
import render.actions.RenderCallbackBuilder
import render.actions.RenderEventImpl
import render.mapping.toRenderItem
import ui.overlay.AnchorPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope

/**
 * The meaning of collector and context depends entirely on caseIndex. The collector is usually the
 * downstream FlowCollector, but in some cases it is a CoroutineScope, a Koin Scope or an
 * AppViewModel. The context supplies the extra data or service that case needs. Passing an index
 * with mismatched objects fails with a ClassCastException on the first emission.
 */
class SwitchingFlowCollector(
    @JvmField val collector: Any?,
    @JvmField val context: Any?,
    @JvmField val caseIndex: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // caseIndex is fixed at construction, so one instance always takes the same branch. Any
        // index outside 0 to 19 falls through to the avatar-state handling at the end.
        when (caseIndex) {
            0 -> {
                val set = value as Set<Any?>
                val configMap = (context as ClientCore).agentInfo
                // Set plus element returns a new set with the agent record appended. If an equal
                // record is already present, the size stays the same.
                val remapped = set + AgentRecord(configMap)

                (collector as FlowCollector<Set<Any?>>).emit(remapped)
            }
            1 -> {
                val transcript = value as Transcript
                // Transcripts from other speech sessions are dropped silently, so downstream only
                // sees text for the session held in context.
                if (transcript.sessionId() == (context as SpeechSession).sessionId) {
                    (collector as FlowCollector<Transcript>).emit(value)
                }
            }
            2 -> {
                val message = value as Message
                val renderCallbackBuilder = context as RenderCallbackBuilder
                // Alerts and events are copied field by field, while recommendations and
                // confirmations need the callback builder to wire up their actions.
                val renderItem =
                    when (val payload = message.payload) {
                        is RenderAlert -> RenderAlertImpl(payload.id, payload.title, payload.body)
                        is RenderEvent -> RenderEventImpl(payload.id, payload.title, payload.body)
                        is RenderRecommendations -> payload.toRenderItem(renderCallbackBuilder)
                        is RenderConfirmation -> payload.toRenderItem(renderCallbackBuilder)
                        else -> null
                    }
                // Messages with any other payload type produce no emission at all, rather than a
                // null item.
                if (renderItem != null) {
                    (collector as FlowCollector<Any>).emit(renderItem)
                }
            }
            3 -> {
                val obj = value as JsonObject
                // Wraps the raw JSON with the agent's name and version taken from the record in
                // context, so consumers know which agent the context belongs to.
                val agentRecord = context as AgentRecord
                (collector as FlowCollector<AgentContext>)
                    .emit(
                        AgentContext(
                            agentName = agentRecord.agentName,
                            version = agentRecord.agentVersion,
                            context = obj,
                        ),
                    )
            }
            4 -> {
                // The result is always emitted, even when parsing fails, so downstream receives an
                // empty list instead of keeping a stale one.
                val raw = value as String?
                val emptyList: List<AgentContext> =
                    if (raw != null) {
                        try {
                            val publisher = context as ContextPublisher
                            publisher.json.decodeFromString(
                                ListSerializer(AgentContext.serializer()),
                                raw,
                            )
                        } catch (th: Throwable) {
                            (context as ContextPublisher).logger.warn(
                                "Failed to parse web agent router context: ${th.message}",
                            )
                            // Any decode error, including malformed JSON or a wrong shape, is
                            // logged as a warning and replaced by an empty list.
                            emptyList()
                        }
                    } else {
                        // A null string, for example when nothing has been stored yet, also maps
                        // to an empty list.
                        emptyList()
                    }
                (collector as FlowCollector<List<AgentContext>>).emit(emptyList)
            }
            5 -> {
                val message = value as Message
                // Here the collector is a CoroutineScope, not a FlowCollector, and nothing is
                // emitted downstream.
                val scope = collector as CoroutineScope
                val scopedRunner = context as ScopedRunner
                // Launching means emit returns before handleMessage finishes, so a slow message
                // does not hold up the upstream flow, and several handlers may run at once.
                scope.launch {
                    scopedRunner.handleMessage(message)
                }
            }
            6 -> {
                // Only the active display source is published, as its toString text under the key
                // "currentDisplaySource". The available-display list is not included.
                val state = value as DisplaySourceState
                val agent = context as DisplaySourceAgent

                (collector as FlowCollector<JsonObject>)
                    .emit(
                        JsonObject(
                            mapOf(
                                "currentDisplaySource" to
                                    JsonPrimitive(state.activeDisplaySource.toString()),
                            ),
                        ),
                    )
            }
            7 -> {
                // Merges the list of JSON objects into a single object using the Json instance
                // held in context.
                val observables = value as List<JsonObject>
                (collector as FlowCollector<JsonObject>).emit(
                    combineJson(observables, context as Json),
                )
            }
            8 -> {
                val preferences = value as Preferences
                // The logged-in user id takes precedence over the guest id. If both keys are
                // present, the stored session for the user id is read.
                val userId = preferences[SessionStore.Companion.currentUserIdKey]
                val session =
                    if (userId == null) {
                        // With no user id, a stored guest id selects the unauthenticated-guest
                        // session, and having neither key selects the plain unauthenticated
                        // session.
                        if (preferences[SessionStore.Companion.currentGuestUserIdKey] != null) {
                            SessionStore.Companion.UNAUTHENTICATED_GUEST_SESSION
                        } else {
                            SessionStore.Companion.UNAUTHENTICATED_SESSION
                        }
                    } else {
                        SessionStore.Companion.readSession(context as SessionStore, preferences, userId)
                    }
                (collector as FlowCollector<AuthSessionDTO>).emit(session)
            }
            9 -> {
                val value2 = (value as AuthSessionDTO).type
                val sessionViewModel = context as SessionViewModel
                // Maps each session type to a Status object: TEACHER to TeacherSession, GUEST to
                // GuestSession, UNAUTHENTICATED to GuestState, and
                // UNAUTHENTICATED_BUT_WITH_GUEST_AUTHENTICATED to TeacherState. The when covers
                // every enum constant, so adding a new SessionType will not compile until it is
                // mapped here.
                val status: Status =
                    when (value2) {
                        SessionType.TEACHER -> TeacherSession
                        SessionType.GUEST -> GuestSession
                        SessionType.UNAUTHENTICATED -> GuestState
                        SessionType.UNAUTHENTICATED_BUT_WITH_GUEST_AUTHENTICATED -> TeacherState
                    }
                (collector as FlowCollector<Status>).emit(status)
            }
            10 -> {
                val msg = value as Event
                val denyList = context as Set<Any?>
                // Events whose source id appears in the context set are dropped. All other events
                // are forwarded unchanged.
                if (!denyList.contains(msg.source.id())) {
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }
            11 -> {
                // Generic map step: the context is a function applied to every value, and its
                // result is forwarded even if it is null.
                val result =
                    ((context as (Any?) -> Any?)).invoke(value)
                (collector as FlowCollector<Any?>).emit(result)
            }
            12 -> {
                // Same as the generic map, but the function is the transform of the
                // DerivedStateFlow held in context.
                val result =
                    ((((context as DerivedStateFlow).transform) as (Any?) -> Any?)).invoke(value)
                (collector as FlowCollector<Any?>).emit(result)
            }
            13 -> {
                val status = value as Status
                val scope = collector as Scope
                // The collector is a Koin Scope used here for logging and dependency lookup, and
                // nothing is emitted downstream.
                scope.logger.debug("New state for auth business logic: $status")
                // Teacher statuses push the session controller's worker into the session manager's
                // delegate, while guest sessions wait for the delegate to become ready. Any other
                // status is only logged.
                if (status is TeacherAuthStatus) {
                    val platform = context as ClientCore
                    val controller = scope.get<CollectAction>() as SessionController
                    val sm = platform.sessionManager as SessionManager
                    sm.delegate.applyConfig(controller.worker)
                } else if (status is GuestAuthSession) {
                    val platform = context as ClientCore
                    val sm = platform.sessionManager as SessionManager
                    sm.delegate.awaitReady()
                }
            }
            14 -> {
                val src = value as DisplaySource
                // The available displays are re-read from the device on every new source, so each
                // emitted state pairs the latest list with the new active source.
                val name = (context as DeviceInfo).displayInfo().availableDisplays
                (collector as FlowCollector<DisplaySourceState>).emit(
                    DisplaySourceState(
                        availableDisplays = name,
                        activeDisplaySource = src,
                    ),
                )
            }
            15 -> {
                val anchorPos = value as AnchorPosition
                // Positions with zero width or height, or arriving while the avatar ball view is
                // detached, are dropped. Only measured positions for an attached view pass
                // through.
                if (anchorPos.height != 0 &&
                    anchorPos.width != 0 &&
                    (context as AvatarOverlayControllerAlias).avatarBallView.isAttachedToWindow
                ) {
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }
            16 -> {
                val connectionState =
                    when (val status = value as NetworkStatus) {
                        is NetworkState -> {
                            // Client connectivity wins outright: it reports Online whatever the
                            // connection state says.
                            if (status.hasClientConnectivity) {
                                Online
                            } else {
                                // Without client connectivity, a connected state still counts as
                                // Online, and a connecting state maps to Connecting.
                                when (status.connectionState) {
                                    is ConnectedState -> Online
                                    is ConnectingState -> Connecting
                                    UrlProtocol -> {
                                        ConnectivityMonitor.currentState(context as ConnectivityMonitor)
                                    }
                                }
                            }
                        }
                        // When there is no network state at all, the monitor's current state is
                        // reported instead of a fixed value.
                        NoneState -> {
                            ConnectivityMonitor.currentState(context as ConnectivityMonitor)
                        }
                    }
                connectionState.let { (collector as FlowCollector<Any?>).emit(it) }
            }
            17 -> {
                // Emits true when any window's title is contained in the single-element set built
                // from the fixed string below, and false otherwise, including for an empty list.
                val list = value as List<WindowInfo>
                (collector as FlowCollector<Boolean>).emit(
                    list.any { info ->
                        context as LauncherPackageResolver
                        CoreUtils.singleSet("com.hht.zlauncher/com.hht.zlauncher.activity.UserControllerActivity").contains(info.title)
                    },
                )
            }
            18 -> {
                val windowList = value as List<WindowInfo>
                // Keeps only activity windows that do not belong to the home package. Home-screen
                // and non-activity windows never count.
                val filteredWindows =
                    windowList.filter { windowInfo ->
                        windowInfo.packageId != (context as HomePackageProvider).homePackageName &&
                            windowInfo.type == WindowType.Activity
                    }
                // True if at least one remaining window is full screen. For example, one
                // full-screen activity from another package gives true, while an empty filtered
                // list gives false.
                val result = filteredWindows.any { windowInfo -> windowInfo.isFullScreen }
                (collector as FlowCollector<Boolean>).emit(result)
            }
            19 -> {
                val session = value as Session
                (collector as FlowCollector<UserProfile>)
                    .emit(
                        if (session is TeacherAuthSession) {
                            // Only teacher-authenticated sessions get a picture from the ID
                            // token's claims. Every other session gets a default UserProfile.
                            val idToken = session.idToken
                            val repo = context as PairingRepository
                            var picture = ""
                            try {
                                val logger = LoggerFactory.getLogger(JwtToken::class.java)
                                val claim = DecodedJwt(idToken).claims["picture"]?.jsonPrimitive?.content
                                // A missing or blank claim is only logged at trace level.
                                if (claim == null || claim.isBlank()) {
                                    logger.trace("Failed to get claim " + "picture")
                                }
                                // A blank but present claim is still copied into picture, whereas
                                // a missing claim leaves picture as the empty string.
                                if (claim != null) {
                                    picture = claim
                                }
                            } catch (th: Throwable) {
                                // An unreadable token leaves the picture empty.
                            }
                            // Decoding errors are caught above, so the profile is still emitted,
                            // with an empty image URL.
                            UserProfile(profileImageUrl = picture)
                        } else {
                            UserProfile()
                        },
                    )
            }
            else -> {
                val state = value as AvatarStateData
                val timeoutMs = state.timeoutMs
                // Branches follow the avatar state's ordinal; a timeout of -2 falls back to the default delay.
                when (state.avatarState.ordinal) {
                    // For these ordinals, a timeout of 1200 ms starts the primary ticker with 1200
                    // ms, while -2 starts it with 5000 ms.
                    6, 7, 9, 13, 12, 14 ->
                        (collector as AppViewModel).let { vm ->
                            val delayMs = if (timeoutMs != -2L) timeoutMs else 5000L
                            vm.primaryClockTicker.start(vm.viewModelScope, delayMs)
                        }
                    // These ordinals use the longer fallback: a timeout of -2 gives 30000 ms, and
                    // any other value is used as given.
                    4, 5, 8, 10 ->
                        (collector as AppViewModel).let { vm ->
                            val delayMs = if (timeoutMs != -2L) timeoutMs else 30000L
                            vm.primaryClockTicker.start(vm.viewModelScope, delayMs)
                        }
                    // The ticker starts only while the panel is hidden. With the panel visible,
                    // this state leaves the ticker untouched.
                    2 ->
                        (collector as AppViewModel).let { vm ->
                            if (!vm.uiState.value.panelVisible) {
                                vm.primaryClockTicker.start(vm.viewModelScope, 5000L)
                            }
                        }
                    15 -> {
                        // The error that expires soonest drives the secondary ticker. An empty
                        // error list starts nothing.
                        val earliest = state.errorInfo.errors.minByOrNull { it.expiresAt }
                        if (earliest != null) {
                            val vm = collector as AppViewModel
                            // The delay is the time left until that error expires. For example, an
                            // error expiring 10000 ms after now gives a delay of 10000.
                            val delayMs = earliest.expiresAt - System.currentTimeMillis()
                            vm.secondaryClockTicker.start(vm.viewModelScope, delayMs)
                        }
                    }
                    else ->
                        (collector as AppViewModel)
                            .let { tuple ->
                                tuple.secondaryClockTicker.job?.cancel()
                                // Every other ordinal cancels both tickers. Jobs that were never
                                // started are skipped by the null-safe calls.
                                tuple.primaryClockTicker.job?.cancel()
                                context as ConnectionStatusController
                            }
                }
            }
        }
    }
}
