/*
 * Serializes a logback event into a JSON log record. The record has a fresh id, the timestamp, the
 * message and the level at top level, plus a nested "context" object. That object holds device,
 * build, logger and thread details, an optional error block, the user id and every MDC entry. The
 * device id and user id are looked up again on each call. The firmware version is read once, when
 * the encoder is constructed.
 */
package org.nortador.nemo.logback.encoders

import android.annotation.SuppressLint
import app.auth2.JwtToken
import ch.qos.logback.classic.spi.ILoggingEvent
import app.access.JsonConverter
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonObject
import app.session.CredentialsCleaner
import app.storage.DeviceIdStore
import java.util.UUID

class LogsJsonEncoder(
    private val tokenRepository: CredentialsCleaner,
    private val deviceIdUseCase: DeviceIdStore
) : JsonEncoder {
    /**
     * Runs getFirmwareVersion in the initializer, so each instance reflects the property value at
     * construction time and never re-reads it.
     */
    private val deviceFirmware: String? = getFirmwareVersion()

    /**
     * Takes the "sub" claim of the current session token as the user id; a blank session id skips
     * token parsing and passes null to JsonConverter.
     */
    private fun getUserId(): JsonElement {
        val sessionId = tokenRepository.sessionIdFlow.value.takeIf { it.isNotBlank() }
        return JsonConverter.toJsonElement(sessionId?.let { JwtToken(it).getClaim("sub") })
    }

    /**
     * Creates a new random UUID per call, so encoding the same event twice yields two records with
     * different ids.
     */
    override fun getEventAsJson(event: ILoggingEvent): String = buildJsonObject {
        put("id", JsonConverter.toJsonElement(UUID.randomUUID().toString()))
        put("timestamp", JsonConverter.toJsonElement(event.timeStamp))
        put("message", JsonConverter.toJsonElement(event.formattedMessage))
        put("level", JsonConverter.toJsonElement(event.level.toString()))
        putJsonObject("context") {
            put("deviceId", JsonConverter.toJsonElement(deviceIdUseCase.getDeviceId().deviceId))
            put("source", JsonConverter.toJsonElement("org.nortador.nemo"))
            put("deviceType", JsonConverter.toJsonElement("newline"))
            put("deviceFirmware", JsonConverter.toJsonElement(deviceFirmware))
            put("version", JsonConverter.toJsonElement("1.19.5"))
            put("logger", JsonConverter.toJsonElement(event.loggerName))
            put("thread", JsonConverter.toJsonElement(event.threadName))
            // The "error" key appears only when the event carries a throwable; its stacktrace
            // entry is null when the proxy has no element array.
            event.throwableProxy?.let { throwable ->
                put(
                    "error", JsonConverter.toJsonElement(
                        mapOf(
                            "cause" to throwable.className,
                            "message" to throwable.message,
                            "stacktrace" to throwable.stackTraceElementProxyArray?.map { it.toString() }
                        )
                    )
                )
            }
            put("producerId", JsonConverter.toJsonElement("nemoAndroid"))
            put("userId", getUserId())
            // MDC entries are added last, so an MDC key such as "userId" or "deviceId" replaces
            // the value written above for that key.
            event.mdcPropertyMap?.forEach {
                put(it.key, JsonConverter.toJsonElement(it.value))
            }
        }
    }.toString()

    /**
     * Reads the firmware property through reflection on android.os.SystemProperties.get(String);
     * any exception leaves the "fw_unknown" fallback in place.
     */
    @SuppressLint("PrivateApi")
    fun getFirmwareVersion(): String? {
        var version: String? = FIRMWARE_VERSION_UNKNOWN
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val getMethod = systemPropertiesClass.getMethod("get", String::class.java)
            getMethod.setAccessible(true)
            // get is static, so the receiver passed to invoke is ignored and only the property
            // name matters.
            val result = getMethod.invoke(systemPropertiesClass, FIRMWARE_VERSION_PROPERTY)
            version = result?.toString()
        } catch (e: Exception) {
            // Keeps the fallback value when the property can't be read
        }
        return version
    }

    companion object {
        const val FIRMWARE_VERSION_PROPERTY = "ro.product.version"
        const val FIRMWARE_VERSION_UNKNOWN = "fw_unknown"
    }
}
