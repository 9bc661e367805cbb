/*
 * Adapts many callback interfaces onto one class. Each interface method casts the stored target b
 * and forwards the call, mostly to a static helper, and methods shared by several target types
 * switch on the selector a_2 to choose one. Nothing checks that b fits a_2 or the interface being
 * used, so a wrong pairing fails with ClassCastException when the callback fires. Two paths hold
 * logic of their own: the remote-config completion handler activates fetched values only after
 * success, and a() checks for and consumes a startup crash marker file in the Sentry outbox
 * directory.
 */
package androidx.core.view.inputmethod

import android.graphics.Canvas
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.os.CancellationSignal
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.SpecialEffectsController
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.c_2

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent

import app.remoteconfig.RemoteConfigRepository

import io.micrometer.core.instrument.binder.jetty.JettyClientMetrics
import io.micrometer.core.instrument.binder.jetty.JettyClientTagsProvider
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.i0_2
import io.sentry.b2_2
import io.sentry.c2_2
import io.sentry.n0
import io.sentry.p_2
import io.sentry.s_2
import io.sentry.transport.d

import java.io.File
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.function.BiFunction

import kotlin.jvm.internal.o0_2

import kotlinx.coroutines.CompletableDeferred

import org.eclipse.jetty.client.api.Result

import callbacks.ResultCallback

/** Forwards each callback to the target [b], chosen by [a_2] where one interface serves several targets. */
public class a(@JvmField public val b: Any, @JvmField public val a_2: Int) : InputConnectionCompat.OnCommitContentListener, FragmentResultListener, CancellationSignal.OnCancelListener, NavigationBarView.OnItemSelectedListener, SynchronizationGuard.CriticalSection<Any?>, AccessibilityViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, Transformer<Any?, Any?>, JettyClientTagsProvider, io.sentry.util.a<Any?>, c2_2, OnCompleteListener<Any?> {

    /**
     * This method and the others that ignore a_2 serve a single target type each, so b must be a
     * View whenever this interface is used.
     */
    public override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.a(b as View, inputContentInfo, flags, opts)
    }

    public override fun onFragmentResult(requestKey: String, result: Bundle) {
        androidx.fragment.app.a(b as ResultCallback, requestKey, result)
    }

    public override fun onCancel() {
        SpecialEffectsController.Operation.a(b as SpecialEffectsController.Operation)
    }

    public override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.e(b as NavController, item)
    }

    /**
     * Selector 19 treats b as a sender and the argument as a hint; every other selector goes to
     * the else branch, which treats b as the transport and the argument as p_2.
     */
    public override fun accept(envelope: Any?) {
        when (this.a_2) {
            19 -> {
                val sender = b as s_2
                val hint = envelope as io.sentry.hints.f_2
                // When d() on the hint returns false, the only effect is a warning in the log;
                // nothing is retried or thrown.
                if (!hint.d()) {
                    sender.g.log(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
                }
                return
            }
            else -> {
                val transport = b as d
                val item = envelope as p_2
                item.C.add(item.B)
                transport.x.getLogger().log(SentryLevel.DEBUG, "Envelope enqueued")
                return
            }
        }
    }

    /**
     * Selectors 21, 23 and 24 have their own branches and every other value falls to the else
     * branch; each path casts the event to b2_2.
     */
    public override fun c(event: n0) {
        when (this.a_2) {
            21 -> {
                (b as AtomicReference<Any?>).set((event as b2_2).d)
                return
            }
            23 -> {
                val listener = b as i0_2
                // The value is written only while it still reads 0, so the first event carrying a
                // session with a date sets it and later events leave it alone; a missing session
                // or date keeps it at 0.
                if (listener.e_2.get() == 0L) {
                    val session = (event as b2_2).l
                    if (session != null) {
                        if ((session.e?.clone() as Date?) != null) {
                            // The date is cloned again here to read its time, which Date gives as
                            // milliseconds since the epoch.
                            listener.e_2.set((session.e?.clone() as Date?)!!.time)
                        }
                    }
                }
                return
            }
            24 -> {
                val handler = b as io.sentry.android.core.internal.gestures.f_2
                (event as b2_2).d(c_2(handler, event, 19))
                return
            }
            else -> {
                (b as o0_2).e = (event as b2_2).b
                return
            }
        }
    }

    public override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(b as BottomSheetDragHandleView, view, arguments)
    }

    /**
     * Selector 13 forwards to the session reporting coordinator and 14 to the latch helper; any
     * other value treats b as a Task passed along with the completed task.
     */
    public override fun then(task: Task<Any?>): Any? {
        when (this.a_2) {
            13 -> {
                return SessionReportingCoordinator.a(b as SessionReportingCoordinator, task)
            }
            14 -> {
                return Utils.c(b as CountDownLatch, task)
            }
            else -> {
                return FirebaseRemoteConfig.h(b as Task<*>, task)
            }
        }
    }

    /**
     * The cast widens the helper's result to Task<Any?> to match this generic interface, and the
     * annotation suppresses the unchecked-cast warning for it.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun then(parameter: Any?): Task<Any?> {
        return ConfigFetchHandler.b(b as ConfigFetchHandler.FetchResponse, parameter as ConfigContainer) as Task<Any?>
    }

    public override fun apply(input: Any?): Any? {
        return EventGDTLogger.a(b as EventGDTLogger, input as SessionEvent)
    }

    public override fun uriPattern(result: Result): String {
        return JettyClientMetrics.Builder.a(b as BiFunction<*, *, *>, result)
    }

    /**
     * Selectors 4, 5 and 6 map to the metrics store, the event store and the uploader; any other
     * value runs the work initializer's helper and returns its result.
     */
    public override fun execute(): Any? {
        when (this.a_2) {
            4 -> {
                return (b as ClientHealthMetricsStore).loadClientMetrics()
            }
            5 -> {
                return (b as EventStore).cleanUp()
            }
            6 -> {
                return Uploader.i(b as Uploader)
            }
            else -> {
                return WorkInitializer.a(b as WorkInitializer)
            }
        }
    }

    /**
     * Selector 11 goes to the native-component proxy; any other value casts b to the remote-config
     * listener and passes it to the remote-config proxy helper.
     */
    public override fun handle(provider: Provider<Any?>) {
        when (this.a_2) {
            11 -> {
                CrashlyticsNativeComponentDeferredProxy.a(b as CrashlyticsNativeComponentDeferredProxy, provider)
                return
            }
            else -> {
                RemoteConfigDeferredProxy.a(b as CrashlyticsRemoteConfigListener, provider)
                return
            }
        }
    }

    /**
     * Selector 9 draws through the maskable layout helper; any other value treats b as a
     * NavigationView.
     */
    public override fun run(canvas: Canvas) {
        when (this.a_2) {
            9 -> {
                MaskableFrameLayout.a(b as MaskableFrameLayout, canvas)
                return
            }
            else -> {
                NavigationView.a(b as NavigationView, canvas)
                return
            }
        }
    }

    /**
     * Selector 0 hands the task to the coroutine helper together with the deferred; any other
     * value treats b as the remote-config repository.
     */
    public override fun onComplete(task: Task<Any?>) {
        when (this.a_2) {
            0 -> {
                kotlinx.coroutines.tasks.a(b as CompletableDeferred<*>, task)
                return
            }
            else -> {
                val remoteConfigRepository = b as RemoteConfigRepository

                // activate runs only after a successful task, so values from a failed fetch are
                // never applied; on failure the task's exception is logged as a warning and the
                // active config is left unchanged.
                if (task.isSuccessful()) {
                    remoteConfigRepository.logger.debug("RemoteConfig fetchAndActivate successful")
                    remoteConfigRepository.remoteConfig.activate()
                } else {
                    remoteConfigRepository.logger.warn("RemoteConfig fetchAndActivate failed", task.getException())
                }
                return
            }
        }
    }

    /** Reports whether the startup crash marker file existed, deleting it if so. */
    public fun a(): Boolean {
        val detected = b as SentryAndroidOptions

        val outboxPath = detected.getOutboxPath()
        // Without an outbox path there is nowhere to look, so the method reports no marker instead
        // of throwing.
        if (outboxPath == null) {
            detected.getLogger().log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist")
            return false
        }

        var startupCrashMarkerFile = File(outboxPath, "startup_crash")

        try {
            val startupCrashMarkerFileExists = startupCrashMarkerFile.exists()

            // The marker is deleted as soon as it is found, so one startup crash is reported only
            // on the first call that sees it.
            if (startupCrashMarkerFileExists) {
                if (!startupCrashMarkerFile.delete()) {
                    detected.getLogger().log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.", startupCrashMarkerFile.getAbsolutePath())
                }
            }
            // The result reflects whether the file existed, not whether the delete worked, so a
            // failed delete is logged as an error but still returns true, and the same marker can
            // be found again on a later call.
            return startupCrashMarkerFileExists
        } catch (e: Throwable) {
            detected.getLogger().log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", e)
        }

        return false
    }
}
