/*
 * Holds the bodies of many one-argument lambdas in one class: invoke switches on lambdaId, casts
 * the captured thisRef and the argument p1 to the types that case expects, and either returns a
 * computed value or performs a side effect and returns Unit. Several ids share a helper
 * (invoke(Throwable), updateReadState, onItemClicked, buildHeaders, loadAnnouncements) that
 * switches on lambdaId again to choose between two variants, so each helper must only be reached
 * from its matching ids. Any id outside 0 to 22 falls to the branch that removes an item from an
 * ActiveItemsTracker. An id paired with a thisRef or argument of the wrong type fails with
 * ClassCastException.
 */
package app.lambdas

import app.analytics2.FooterItem
import androidx.lifecycle.viewModelScope
import app.contracts.AntiTapJackingAnnouncementsConfig
import chat.ChatViewModel
import checker.KotlinTypeRefiner
import config.ConfigKeys
import app.player.Connected
import app.player.IdleState
import app.player.WebSocketClient
import controller.OverlayAvatarController
import descriptors.SourceElement
import descriptors.TypeParameterDescriptor
import disambiguation.DisambiguationItem
import erasure.ErasureProjectionComputer
import http.HeadersBuilder
import javatypes.JavaTypeAttributes
import keyboard.KeyPress
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import logging.Logger
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.nortador.nemo.NemoApplication
import org.nortador.nemo.overlay.avatar.views.NortadorDisambiguationView
import org.nortador.nemo.overlay.avatar.views.OverlayAvatarView
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayHelpView
import app.avatar.ClearStateReducer
import remoteconfig.DebugRemoteConfigRepository
import app.remoteconfig.RemoteConfigRepository
import request.HttpRequestBuilder
import app.model.CustomRoutine
import routines.HelpItem
import routines.RoutineHelpItem
import shared.ModuleRegistry
import shared.TypeIntersection
import text.MatchGroupList
import tracking.ActiveItemsTracker
import tracking.TrackedItem
import transfer.ReadState
import types.IntersectionTypeConstructor
import types.KotlinType
import types.MapTypeConstructorSubstitution
import types.TypeParameterErasureKey
import types.TypeParameterUpperBoundEraser
import types.TypeRegistry
import types.TypeSubstitutor
import types.TypeUtils
import utils.RequestExtensions
import app.viewmodel.OverlayViewModel

// Shared body of several single-argument lambdas; [lambdaId] selects the behaviour.
class DispatchLambda(
    val thisRef: Any?,
    val lambdaId: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Side-effect cases end in Unit so that every branch yields a value for the Any? return type.
     */
    override fun invoke(p1: Any?): Any? {
        return when (lambdaId) {
            // Falls back to SourceElement.NO_SOURCE when the fragment has no containerSource, so
            // this case never returns null.
            0 -> (thisRef as DeserializedPackageFragment).containerSource ?: SourceElement.NO_SOURCE

            // Refines the intersection constructor with the given refiner, then builds a
            // KotlinType from the refined constructor.
            1 -> (thisRef as IntersectionTypeConstructor).refine(p1 as KotlinTypeRefiner).createType()

            // Here thisRef is itself a function; whatever it returns for the KotlinType is turned
            // into text with toString.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val stringify = thisRef as (Any?) -> Any?
                stringify.invoke(p1 as KotlinType).toString()
            }

            // Computes the erased upper bound of the key's type parameter, with thisRef acting as
            // the eraser.
            3 -> {
                val key = p1 as TypeParameterErasureKey
                val eraser = thisRef as TypeParameterUpperBoundEraser
                val typeParameter = key.typeParameter
                val typeAttr = key.typeAttr
                val javaTypeAttr = typeAttr as JavaTypeAttributes
                val visitedTypeParameters = javaTypeAttr.visitedTypeParameters
                // A parameter whose original is already in the visited set is not erased again;
                // the attributes' default type is returned instead, which stops the erasure from
                // re-entering it.
                if (visitedTypeParameters != null && typeParameter.original in visitedTypeParameters) {
                    eraser.getDefaultType(typeAttr)
                } else {
                    val defaultType = typeParameter.defaultType
                    // The LinkedHashSet keeps insertion order and ignores duplicates.
                    val erasedTypeParameters = LinkedHashSet<TypeParameterDescriptor>()
                    kotlin.jvm.internal.v_2.E(defaultType, defaultType, erasedTypeParameters, visitedTypeParameters)

                    // Maps each collected parameter's type constructor to the projection that will
                    // replace it.
                    val erasedUpperBounds = erasedTypeParameters.associate { erasedTypeParameter ->
                        val projection = if (visitedTypeParameters != null && erasedTypeParameter in visitedTypeParameters) {
                            TypeUtils.makeStarProjection(erasedTypeParameter, typeAttr)
                        } else {
                            // The current typeParameter is added to the visited set before its
                            // bound is erased, so a nested erasure that reaches it again takes the
                            // visited path; with no set yet, the copy gets setOf(typeParameter).
                            val forbiddenNames = javaTypeAttr.visitedTypeParameters
                            val substitution = eraser.getErasedUpperBound(
                                erasedTypeParameter,
                                javaTypeAttr.copy(
                                    visitedTypeParameters = when (forbiddenNames) {
                                        null -> setOf(typeParameter)
                                        else -> forbiddenNames + typeParameter
                                    }
                                )
                            )
                            // Turns the erased bound into the projection used for this parameter.
                            ErasureProjectionComputer.computeProjection(erasedTypeParameter, typeAttr, eraser, substitution)
                        }
                        erasedTypeParameter.typeConstructor to projection
                    }

                    val substitutor = TypeSubstitutor.create(MapTypeConstructorSubstitution(erasedUpperBounds, false))
                    // Applies the substitution to every declared upper bound of typeParameter.
                    val newBounds = eraser.substituteErasedUpperBounds(
                        substitutor,
                        typeParameter.upperBounds,
                        typeAttr
                    )

                    if (newBounds.isNotEmpty()) {
                        // Without intersection, exactly one bound may remain; require throws
                        // IllegalArgumentException when there are more.
                        if (!eraser.options.intersectUpperBounds) {
                            require(newBounds.size == 1) {
                                "Should only be one computed upper bound if no need to intersect all bounds"
                            }
                            newBounds.single()
                        } else {
                            // Each bound is unwrapped before they are intersected into a single
                            // type.
                            TypeIntersection.intersectTypes(newBounds.toList().map { it.unwrap() })
                        }
                    } else {
                        // With no bounds left, the default type is used.
                        eraser.getDefaultType(typeAttr)
                    }
                }
            }

            // getAndIncrement returns the value before the increment, so the first call yields the
            // counter's starting value.
            4 -> (thisRef as TypeRegistry).idCounter.getAndIncrement()

            // p1 may be any Number; toInt truncates, so 2.9 selects group 2.
            5 -> (thisRef as MatchGroupList).get((p1 as Number).toInt())

            // The range end is inclusive: 0..2 on "kotlin" gives "kot".
            6 -> (thisRef as CharSequence).substring(p1 as IntRange)

            7 -> {
                (thisRef as Logger).info((p1 as JSONObject).toString())
                Unit
            }

            // Ids 8 and 9 share updateReadState, whose own switch chooses between recording a
            // failure and counting bytes.
            8 -> updateReadState(p1 as ReadState)

            9 -> updateReadState(p1 as ReadState)

            10 -> {
                // The argument is cast first so this call resolves to the Throwable overload, not
                // back to this method.
                invoke(p1 as Throwable)
                Unit
            }

            11 -> {
                invoke(p1 as Throwable)
                Unit
            }

            12 -> {
                // Fills the HeadersBuilder passed in; only Unit is returned.
                buildHeaders(p1 as HeadersBuilder)
                Unit
            }

            13 -> {
                // Configures the given KoinApplication with the Android logger at INFO, thisRef as
                // the Android context, and then the modules from ModuleRegistry.
                val koinApplication = p1 as KoinApplication
                koinApplication.androidLogger(Level.INFO)
                koinApplication.androidContext(thisRef as NemoApplication)
                koinApplication.modules(ModuleRegistry.modules)
                Unit
            }

            14 -> {
                val screens = p1 as List<*>
                val entries = ArrayList<JsonElement>(screens.size)
                // Only an empty list can be encoded; any element fails.
                val iterator = screens.iterator()
                if (iterator.hasNext()) {
                    androidx.compose.runtime.a.y(iterator.next())
                    throw NullPointerException()
                }
                // An empty list encodes as {"activeScreens":[]}.
                JsonObject(mapOf("activeScreens" to JsonArray(entries)))
            }

            15 -> {
                val isChatMuted = p1 as Boolean
                (thisRef as ChatViewModel).uiState.update {
                    it.copy(isChatMuted = isChatMuted)
                }
                Unit
            }

            16 -> {
                // Ids 16 and 17 share onItemClicked, which selects the view type by id.
                onItemClicked(p1 as DisambiguationItem)
                Unit
            }

            17 -> {
                onItemClicked(p1 as DisambiguationItem)
                Unit
            }

            18 -> {
                val event = p1 as HelpItem
                val view = thisRef as NortadorOverlayHelpView
                // The click is tracked before the item type is checked, so disabled items are
                // tracked too.
                NortadorOverlayHelpView.analyticsClientOf(view).trackUiInteraction(
                    componentType = FooterItem.HELP_ITEM,
                    targetName = event.title
                )
                when (event) {
                    is RoutineHelpItem -> {
                        // With no listener set, nothing happens beyond the tracking; the routine
                        // is built with shouldCloseOtkAfterInvocation set to true.
                        view.routineClickedListener?.invoke(
                            CustomRoutine(
                                title = event.title,
                                action = event.action,
                                actionParameters = event.actionParams,
                                shouldCloseOtkAfterInvocation = true
                            )
                        )
                    }
                    else -> {
                        // Any HelpItem that is not a RoutineHelpItem is treated as disabled and
                        // only logged.
                        NortadorOverlayHelpView.logger.debug("Disabled action was invoked: {}", event.title)
                    }
                }
                Unit
            }

            19 -> {
                val keyPressed = p1 as KeyPress
                val viewModel = thisRef as OverlayViewModel
                // Handling runs in a coroutine on the view model's scope, so invoke returns before
                // the key press is handled and the work is cancelled along with that scope.
                viewModel.viewModelScope.launch {
                    viewModel.handleKeyPressed(keyPressed)
                }
                Unit
            }

            20 -> {
                (p1 as Number).toInt()
                // Ids 20 and 21 differ only in which repository supplies the announcements JSON.
                loadAnnouncements()
            }

            21 -> {
                (p1 as Number).toInt()
                loadAnnouncements()
            }

            22 -> {
                buildHeaders(p1 as HeadersBuilder)
                Unit
            }

            else -> {
                // Any other id removes the item from the tracker's collection; removing an absent
                // item leaves the contents as they were.
                val item = p1 as TrackedItem
                (thisRef as ActiveItemsTracker).items.update {
                    it - item
                }
                Unit
            }
        }
    }

    /**
     * Reached from ids 10 and 11.
     */
    fun invoke(throwable: Throwable) {
        when (lambdaId) {
            10 -> {
                val client = thisRef as WebSocketClient
                // getAndUpdate installs IdleState and returns the previous state, so only a call
                // that saw Connected closes it; later calls find IdleState and do nothing.
                val previousState = client.mutableState.getAndUpdate { IdleState }
                if (previousState is Connected) {
                    previousState.close()
                    client.log.warn("Forcefully disconnected")
                }
            }

            else -> {
                (thisRef as ReleasableResource).release()
            }
        }
    }

    /**
     * Returns a changed copy of the state: id 8 stores thisRef as a failure, and id 9 adds
     * thisRef's byte count, so 100 bytes read plus a 24-byte array gives 124.
     */
    fun updateReadState(state: ReadState): ReadState {
        return when (lambdaId) {
            8 -> state.copy(result = Result.failure<Any?>(thisRef as Throwable))
            else -> state.copy(bytesRead = state.bytesRead + (thisRef as ByteArray).size)
        }
    }

    /**
     * Id 16 forwards to the disambiguation view's itemClickListener if one is set; id 17 routes
     * through the avatar view's listener.
     */
    fun onItemClicked(item: DisambiguationItem) {
        when (lambdaId) {
            16 -> {
                (thisRef as NortadorDisambiguationView).itemClickListener?.invoke(item)
            }

            else -> {
                val listener = (thisRef as OverlayAvatarView).overlayAvatarViewListener
                if (listener != null) {
                    // The listener must be an OverlayAvatarController; any other implementation
                    // throws ClassCastException.
                    val controller = listener as OverlayAvatarController
                    val analyticsTracker = controller.analyticsTracker
                    val option = item.option
                    analyticsTracker.trackUiInteraction(
                        componentType = FooterItem.DISAMBIGUATION_ITEM,
                        targetName = option.title
                    )
                    val viewModel = controller.overlayViewModel
                    // The clear-state reducer is dispatched before the coroutine that runs the
                    // option is launched.
                    viewModel.dispatch(ClearStateReducer(false))
                    viewModel.viewModelScope.launch {
                        option.execute()
                    }
                }
            }
        }
    }

    fun buildHeaders(headers: HeadersBuilder) {
        when (lambdaId) {
            // Every map key and value must be a String, or the cast fails partway through and
            // leaves earlier headers already appended.
            12 -> {
                (thisRef as Map<*, *>).entries.forEach { (key, value) ->
                    headers.append(key as String, value as String)
                }
            }

            else -> {
                // Sets the content type on thisRef's request builder; the HeadersBuilder argument
                // is not used in this branch.
                RequestExtensions.contentType(thisRef as HttpRequestBuilder, "application/json")
            }
        }
    }

    /**
     * Both variants decode the same announcements config with AntiTapJackingAnnouncementsConfig's
     * serializer and return its announcements; only the source of the string differs.
     */
    fun loadAnnouncements(): Set<*> {
        return when (lambdaId) {
            20 -> {
                val repository = thisRef as RemoteConfigRepository
                val json = repository.json
                // The production path resolves the key through ConfigKeys, while the debug path
                // passes the raw name.
                val key = ConfigKeys.resolve("announcements_that_hide_the_app")
                val value = repository.remoteConfig.getString(key)
                json.decodeFromString(AntiTapJackingAnnouncementsConfig.serializer(), value).announcements
            }

            else -> {
                val repository = thisRef as DebugRemoteConfigRepository
                val json = repository.json
                val value = repository.getValue("announcements_that_hide_the_app").asString()
                // Malformed JSON makes decodeFromString throw a SerializationException.
                json.decodeFromString(AntiTapJackingAnnouncementsConfig.serializer(), value).announcements
            }
        }
    }
}
