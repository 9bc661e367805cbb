/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores a target
 * object s and an integer selector e, and run later switches on e, casts s to the type that branch
 * expects and calls one action on it. Nothing checks that s and e belong together, so whoever
 * builds an instance must pass a target whose runtime type fits the branch its selector picks. A
 * mismatch shows up as a ClassCastException only when run executes, not at construction. The
 * instance holds no other state, so run may be called more than once.
 */
package androidx.compose.material.ripple

import android.net.ConnectivityManager
import android.view.View

import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.Fragment

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.telefonica.androidlogger.ui.AppLoggerActivity

import io.micrometer.core.instrument.HighCardinalityTagsDetector
import io.micrometer.core.instrument.composite.CompositeMeterRegistry
import io.micrometer.core.instrument.push.PushMeterRegistry
import io.micrometer.core.instrument.step.StepMeterRegistry
import io.sentry.android.core.AppLifecycleIntegration
import io.sentry.android.core.e
import io.sentry.android.core.q
import io.sentry.k2_2

import java.io.File
import java.util.ArrayList

import kotlin.jvm.internal.o0_2

import org.nortador.nemo.chatbot.view.BrowserBridgeWebView
import org.nortador.nemo.overlay.panel.newdesigns.NortadorFooterButton

import files.FileHelper

import network2.NetworkMonitor

import callbacks.ActionFunction

import consumers.RegistryConsumer

/** Runs the action selected by [e] on the target [s]. */
public class a(@JvmField public val s: Any, @JvmField public val e: Int) : Runnable {

    public override fun run() {
        // Selectors 0 through 22 except 7 each have their own branch, and every branch returns
        // right after its single action, so at most one action runs per call.
        when (this.e) {
            0 -> {
                RippleHostView.a(s as RippleHostView)
                return
            }
            1 -> {
                TextInputServiceAndroid.a(s as TextInputServiceAndroid)
                return
            }
            2 -> {
                Carousel.a(s as Carousel)
                return
            }
            3 -> {
                // Unlike the other numbered branches, this target is a plain ArrayList passed to a
                // static method of the controller class, not an instance of that class.
                DefaultSpecialEffectsController.g(s as ArrayList<*>)
                return
            }
            4 -> {
                Fragment.a(s as Fragment)
                return
            }
            5 -> {
                WorkInitializer.b(s as WorkInitializer)
                return
            }
            6 -> {
                CarouselLayoutManager.a(s as CarouselLayoutManager)
                return
            }
            // Branch 8 calls a public method directly on the orchestrator instance rather than
            // going through a static helper.
            8 -> {
                (s as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
                return
            }
            9 -> {
                FirebaseInstallations.b(s as FirebaseInstallations)
                return
            }
            10 -> {
                (s as AppLoggerActivity).n()
                return
            }
            // Any Exception from detection is caught and logged as a warning, so it does not
            // escape run to the thread or executor running this Runnable; an empty Optional from
            // findFirst skips the consumer.
            11 -> {
                val detector = s as HighCardinalityTagsDetector
                try {
                    detector.findFirst().ifPresent(detector.x)
                } catch (exception: Exception) {
                    HighCardinalityTagsDetector.B.warn("Something went wrong during high cardinality tag detection", exception)
                }
                return
            }
            // The same consumer is applied to every element of the composite's collection f, and
            // an empty collection does nothing.
            12 -> {
                (s as CompositeMeterRegistry).f.forEach(RegistryConsumer(6))
                return
            }
            13 -> {
                (s as PushMeterRegistry).publishSafelyOrSkipIfInProgress()
                return
            }
            14 -> {
                (s as StepMeterRegistry).pollMetersToRollover()
                return
            }
            15 -> {
                // Only files older than the cutoff are handed over
                val files = (s as File).listFiles()
                // listFiles returns null when s is not a directory or on an I/O error, and this
                // check turns that into a no-op; an empty directory gives an empty array and also
                // deletes nothing.
                if (files != null) {
                    for (file in files) {
                        // The comparison is strict, so a file whose modification time equals the
                        // cutoff is kept; lastModified returns 0 for a file that vanished or
                        // cannot be read, which counts as older than any positive cutoff.
                        if (file.lastModified() < k2_2.e_2) {
                            FileHelper.delete(file)
                        }
                    }
                }
                return
            }
            16 -> {
                (s as e).a.stop()
                return
            }
            17 -> {
                val target = s as q
                target.g = target.a(null, true)
                return
            }
            18 -> {
                (s as AppLifecycleIntegration).m()
                return
            }
            19 -> {
                kotlinx.coroutines.rx3.a(s as o0_2)
                return
            }
            20 -> {
                (s as BrowserBridgeWebView).runPendingAction()
                return
            }
            21 -> {
                val monitor = s as NetworkMonitor
                // Every callback in the list receives onUnavailable in list order; a callback that
                // adds or removes an entry during this loop would make the ArrayList iterator
                // throw ConcurrentModificationException.
                for (callback in monitor.callbacks as ArrayList<ConnectivityManager.NetworkCallback>) {
                    callback.onUnavailable()
                }
                return
            }
            22 -> {
                (s as ActionFunction).invoke()
                return
            }
            else -> {
                // Any selector not matched above, including 7 and negative values, lands here, and
                // s must then be a NortadorFooterButton or the cast throws ClassCastException.
                val button = s as NortadorFooterButton
                // Only the text view's visibility changes; binding must already be set up when
                // this runs.
                button.binding.tvButtonText.visibility = View.VISIBLE
                return
            }
        }
    }
}
