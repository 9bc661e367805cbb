/*
 * Multi-purpose callback whose behaviour is chosen by e_2, with the meaning of the untyped
 * captures s, x, y and A depending on that choice. Case 0 handles the end of a connection: it
 * closes its streams and handle, then releases the connection's endpoint and global permits and
 * decrements a counter. Case 1 looks up a metadata descriptor. Case 2 and every other value act as
 * keyboard actions on a config screen, committing an edited device id or alternate id.
 */
package io.ktor.client.engine.cio

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import io.ktor.utils.io.e0_2
import io.ktor.utils.io.m0_2
import kotlin.jvm.internal.Lambda
import org.nortador.nemo.config.ui.ConfigActivity
import app.alternateid.FromUserOverride
import app.alternateid.AlternateIdStore
import app.alternateid.AlternateId
import app.credentials.PreferencesSourceImpl
import app.restart.ProcessRestarter
import app.storage.DeviceId
import app.storage.PrefsDeviceIdStore
import app.storage.UserOverrideDeviceId
import app.cloudwatch.serde.FlowHelper
import app.dispatch.EndpointKey
import app.dispatch.ClosableHandle
import app.metadata.DescriptorLookup
import app.metadata.MetadataHelper

class m_2(
    val s: Any?,
    val x: Any?,
    val y: Any?,
    val A: Any?,
    val e_2: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (e_2) {
            0 -> {
                var re: Throwable? = null
                // A null value means normal completion, so the streams are closed without a cause.
                val it = value as Throwable?
                if (it != null) re = FlowHelper.unwrap(it)
                try {
                    try {
                        (this.s as e0_2).l(re)
                        (this.x as m0_2).close(re)
                        (this.y as ClosableHandle).handle.close()
                    } finally {
                    // This finally block runs whether or not closing succeeded, so the
                    // connection's permits are still returned after a close error.
                    val selector = this.A as o_2

                    val key = EndpointKey(selector.e, selector.s)
                    // If no semaphore is registered for the key, !! throws here. The outer catch
                    // swallows that error, and the global release and the decrement below are then
                    // skipped.
                    selector.B.c.endpoints[key]!!.release()
                    selector.B.b.release()
                    // Q is applied to the selector object to decrement its shared counter.
                    o_2.Q.decrementAndGet(selector)
                    }
                } catch (e: Throwable) {
                    // cleanup failures are ignored
                }
                return Unit
            }

            1 -> {
                val descriptor = this.s as MetadataHelper?
                if (descriptor != null) DescriptorLookup.lookup(descriptor)
                // Case 1 returns null whether or not a descriptor was given.
                return null
            }

            else -> {
                // Any other e_2 expects the value to be a KeyboardActionScope; any other value
                // fails the cast.
                invoke(value as KeyboardActionScope)
                return Unit
            }
        }
    }

    fun invoke(scope: KeyboardActionScope) {
        when(e_2){
            2->{
                // Nothing happens when the edited text already equals the current device id.
                if ((this.y as MutableState<String>).value != (this.s as DeviceId).getDeviceId()) {
                    // Empty text means clear. A user override is removed. Otherwise the field is
                    // reset, so if the current id is "abc" and the user empties the field, it
                    // shows "abc" again.
                    if ((this.y as MutableState<String>).value.isEmpty()) {
                        if (this.s is UserOverrideDeviceId) {
                            val store = (this.x as ConfigActivity).deviceIdSource.value as PrefsDeviceIdStore
                            // The store is checked again so that a stored override is removed only
                            // when one is still present.
                            if (store.currentDeviceId() is UserOverrideDeviceId) {
                                val editor = (store.preferences as PreferencesSourceImpl).getSharedPreferences().edit()
                                editor.remove("DeviceIdOverride")
                                // commit writes synchronously, so the removal is on disk before
                                // the process restarts.
                                editor.commit()
                                PrefsDeviceIdStore.logger.debug("Device Id cleared")
                                (store.restarter as ProcessRestarter).restart()
                            }
                        } else {
                            (this.y as MutableState<String>).value = (this.s as DeviceId).getDeviceId()
                        }
                    } else {
                        // Non-empty, changed text becomes the override. A failure is stored in the
                        // A state for the screen to show, not thrown.
                        try {
                            ((x as ConfigActivity).deviceIdSource.value as PrefsDeviceIdStore).setDeviceIdOverride((y as MutableState<String>).value)
                        } catch (e: Exception) {
                            (A as MutableState<Exception?>).value = e
                        }
                    }
                }
            }
            else->{
                // Same flow as case 2, applied to the alternate id and its store.
                if ((this.y as MutableState<String>).value != (this.s as AlternateId).getAlternateId()) {
                    if ((this.y as MutableState<String>).value.isEmpty()) {
                        if (this.s is FromUserOverride) {
                            val store = (this.x as ConfigActivity).alternateIdSource.value as AlternateIdStore
                            // The store's live current id is checked, not the captured s, before
                            // the override is removed.
                            if (store.currentId.value is FromUserOverride) {
                                val editor = (store.prefsProvider as PreferencesSourceImpl).getSharedPreferences().edit()
                                editor.remove("AlternateIdOverride")
                                editor.commit()
                                AlternateIdStore.logger.debug("Alternate Id cleared")
                                (store.restarter as ProcessRestarter).restart()
                            }
                        } else {
                            (this.y as MutableState<String>).value = (this.s as AlternateId).getAlternateId()
                        }
                    } else {
                        try {
                            ((x as ConfigActivity).alternateIdSource.value as AlternateIdStore).setId((y as MutableState<String>).value)
                        } catch (e: Exception) {
                            (A as MutableState<Exception?>).value = e
                        }
                    }
                }
            }
        }
    }
}
