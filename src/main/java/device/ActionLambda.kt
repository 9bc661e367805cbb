/*
 * Packs many unrelated no-argument actions into one function object. invoke picks an action by the
 * integer kind and casts the stored target to the type that action needs, so a target of the wrong
 * type throws ClassCastException. Kinds 0–2 go to describeTarget; 3, 9 and 14 go to
 * performSideEffect; 4, 5 and 13 go to checkTargetState; 7 and 8 go to the id resolvers; the other
 * kinds run inline. The helpers branch on kind again, so each one matches only the invoke branch
 * that calls it. Nothing is cached, so every call repeats its work.
 */
package device

import android.hardware.usb.UsbInterface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.alternateid.AlternateId
import app.alternateid.AlternateIdStore
import app.alternateid.FromBezelSerialNumber
import app.alternateid.FromUserOverride
import app.alternateid.RuntimeGenerated
import app.auth.session.DeviceAuthInProgress
import app.auth.session.PendingDeviceAuth
import app.device.IpAddressProvider
import app.events3.AuthController
import app.events3.TeacherAuthManager
import app.lambdas.DispatchLambda
import app.onboarding.OtaUpdateChecker
import app.overlay.OverlayManager
import app.storage.DeviceId
import app.storage.MacAddressDeviceId
import app.storage.PrefsDeviceIdStore
import app.storage.RuntimeDeviceId
import app.storage.UserOverrideDeviceId
import app.ui.list.HelpOptionsAdapter
import app.usb.rcu.DeviceHolder
import app.usb.rcu.UsbDeviceTransport
import app.usb.rcu.UsbRemoteControlRepository
import app.viewmodel.OverlayViewModel
import ui.overlay.WindowHost
import ui.binding.LinearLayoutBinding
import firmware.FirmwareUpdater
import kotlin.jvm.internal.Lambda
import listener.DefaultListener
import network.NetworkSettings
import org.nortador.nemo.R
import org.nortador.nemo.SubscriptionStatusContentProvider
import org.nortador.nemo.config.ui.ConfigActivity
import org.nortador.nemo.logback.openLogsActivity
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayHelpView
import org.slf4j.LoggerFactory
import fd.s_2

/**
 * Extends the Kotlin Lambda base with arity 0 and implements () -> Any?, so an instance can be
 * passed wherever a no-argument function is expected.
 */
class ActionLambda(
    private val target: Any?,
    private val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> describeTarget()
            1 -> describeTarget()
            2 -> describeTarget()
            3 -> performSideEffect()
            4 -> checkTargetState()
            5 -> checkTargetState()
            6 -> {
                // Inflates with no parent and attachToRoot false, then checks the one required
                // child before wrapping the root; if the root is not a LinearLayout, the cast on
                // the wrapping line fails.
                val view = (target as OverlayManager).inflater.inflate(R.layout.layout_incompatible_device, null, false)
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_nortador_transcript) == null) {
                    // getResourceName gives the id in package:type/entry form, so the error names
                    // the missing view readably.
                    val resourceName = view.resources.getResourceName(R.id.tv_nortador_transcript)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                LinearLayoutBinding(view as LinearLayout)
            }
            7 -> resolveAlternateId()
            8 -> resolveDeviceId()
            9 -> performSideEffect()
            // The logger is keyed by the checker's runtime class, so a subclass gets its own
            // logger name.
            10 -> LoggerFactory.getLogger((target as OtaUpdateChecker).javaClass)
            // Views inflated through this inflater resolve their attributes from the wrapped theme
            // rather than from the host context's own theme.
            11 -> (target as WindowHost).context.let { LayoutInflater.from(ContextThemeWrapper(it, R.style.Theme_Nemo)) }
            12 -> HelpOptionsAdapter(DispatchLambda(target as NortadorOverlayHelpView, 18))
            13 -> checkTargetState()
            14 -> performSideEffect()
            else -> {
                // CRC-16 lookup table (polynomial 0x1021), one entry per byte value
                target as FirmwareUpdater
                // Builds 256 entries, one per index. Each index starts in the high byte of a
                // 16-bit value and is shifted left eight times, XOR-ing in the polynomial whenever
                // a set top bit is shifted out. For index 1: it starts as 0x0100 and reaches
                // 0x8000 after seven shifts; on the eighth shift the bit falls out, leaving 0 xor
                // 0x1021 = 0x1021.
                val query = (0..0xFF).asSequence().map { byte ->
                    var crc = (byte.toInt() and 0xFF shl 8).toShort()
                    val polynomial = 0x1021.toShort()
                    repeat(8) {
                        // The top bit must be read before shifting, because toShort drops bit 15
                        // once it moves to bit 16.
                        val isHighBitSet = (crc.toInt() and 0x8000) != 0
                        crc = (crc.toInt() shl 1).toShort()
                        if (isHighBitSet) {
                            crc = (crc.toInt() xor polynomial.toInt()).toShort()
                        }
                    }
                    // UShort gives the unsigned 0..0xFFFF value, so entries with the top bit set
                    // are not read as negative.
                    crc.toUShort()
                }.toList()

                query
            }
        }
    }

    private fun performSideEffect() {
        when (kind) {
            3 -> {
                // Triggers content notifications on SubscriptionStatusContentProvider
                val provider = target as SubscriptionStatusContentProvider
                // Observers of CONTENT_URI are told it changed, and the null observer argument
                // excludes none of them; if the provider has no context yet, the safe calls make
                // this a no-op.
                provider.context?.contentResolver?.notifyChange(
                    SubscriptionStatusContentProvider.CONTENT_URI,
                    null,
                )
            }

            9 -> {
                // ConfigActivity Logs Navigation
                val activity = target as ConfigActivity
                // The logs screen is requested before this activity finishes, so the finish does
                // not cut off the navigation.
                openLogsActivity(activity)
                activity.finish()
            }

            else -> {
                // Sends the buzz command to the remote control over USB
                val deviceTransport = (target as UsbRemoteControlRepository).nameReader.deviceSource.currentDevice()
                if (deviceTransport != null) {
                    val deviceImpl = deviceTransport.usbDevice
                    // The command always goes to interface index 5 of the current device.
                    val usbInterface: UsbInterface = deviceImpl.getInterface(5)
                    val outEndpoint = UsbDeviceTransport.findEndpoint(usbInterface)

                    // When findEndpoint returns null, no command is sent and nothing is logged.
                    if (outEndpoint != null) {
                        val connection = deviceTransport.usbManager.openDevice(deviceImpl)
                        // The fixed command string goes out as a bulk transfer on the chosen
                        // interface and endpoint, over a connection opened just for this call.
                        UsbDeviceTransport.sendBulk(
                            "BuzzONcmd",
                            usbInterface,
                            outEndpoint,
                            connection,
                        )
                    }
                } else {
                    DeviceHolder.LOGGER.warn("RCU not found")
                }
            }
        }
    }

    private fun describeTarget(): String {
        when (kind) {
            // Only the cast in each branch has an effect: a target of the wrong type throws
            // ClassCastException before the NullPointerException below is reached.
            0 -> (target as AbstractEventHandler).javaClass
            1 -> (target as AbstractRequestHandler).javaClass
            else -> (target as MessageSource).javaClass
        }
        // Every branch ends in a NullPointerException
        throw NullPointerException()
    }

    private fun checkTargetState(): Boolean {
        return when (kind) {
            // Reads the state holder's current value at call time, so the answer can change
            // between calls; it is true only while the value is of the named type.
            4 -> (target as AuthController).authEvents.value is DeviceAuthInProgress
            5 -> ((target as TeacherAuthManager).authenticationRepository.authStore.status.value is PendingDeviceAuth)
            else -> ((target as OverlayViewModel).nemoRemoteConfig.isFeatureEnabled())
        }
    }

    private fun resolveAlternateId(): AlternateId {
        val alternateIdStore = target as AlternateIdStore
        val sharedPrefs = alternateIdStore.prefsProvider.sharedPreferences()
        // Lookup order is a stored override, then a bezel serial, then a newly generated id; any
        // string stored under this key wins, with no blank check.
        val override = sharedPrefs.getString("AlternateIdOverride", null)
            ?.let<String, AlternateId> { FromUserOverride(it) }

        return (override ?: run<AlternateId> {
            val logger = AlternateIdStore.logger
            // Any Throwable in this block, including a failed cast of settings or listener, is
            // logged and falls through to RuntimeGenerated.
            try {
                val dispatcherSource = alternateIdStore.settings as NetworkSettings
                val context = dispatcherSource.listener as DefaultListener

                // The serial number source always yields an empty string
                val serial: String? = String().takeIf { !it.isBlank() }

                if (serial != null) {
                    // return@run leaves only the run block, so the debug log in also still runs
                    // for this result.
                    return@run FromBezelSerialNumber(serial)
                }
                // A missing serial logs this warning and then also ends in RuntimeGenerated.
                logger.warn("Bezel serial number not available")
            } catch (e: Throwable) {
                logger.warn("Failed to read bezel serial number id", e)
            }
            RuntimeGenerated()
        }).also {
            AlternateIdStore.logger.debug("Alternate Id: $it")
        }
    }

    private fun resolveDeviceId(): DeviceId {
        val storeInstance = target as PrefsDeviceIdStore

        // A stored string under this key takes priority over the MAC-based id and the runtime
        // fallback.
        val overrideId = storeInstance.preferences.sharedPreferences()
            .getString("DeviceIdOverride", null)
            ?.let<String, DeviceId> { UserOverrideDeviceId(it) }

        return (overrideId ?: run<DeviceId> {
            try {
                val batteryMonitor = storeInstance.idGenerator
                // The generator must also be an IpAddressProvider; a null MAC value skips straight
                // to RuntimeDeviceId.
                val macAddress = (batteryMonitor as IpAddressProvider).macAddress.value
                // The converted value is used only when it is not blank; a blank result falls back
                // to RuntimeDeviceId without any warning.
                val sanitizedMac = macAddress?.let { s_2.b2(it) }?.takeIf { !it.isBlank() }
                if (sanitizedMac != null) {
                    return@run MacAddressDeviceId(sanitizedMac)
                }
            } catch (e: Throwable) {
                // Only thrown failures are logged here; a null or blank MAC falls back silently.
                PrefsDeviceIdStore.LOG.warn("Failed to read device id", e)
            }
            RuntimeDeviceId()
        }).also {
            // SLF4J fills the {} placeholder with the id's toString, whichever branch produced it.
            PrefsDeviceIdStore.LOG.debug("Device Id: {}", it)
        }
    }
}
