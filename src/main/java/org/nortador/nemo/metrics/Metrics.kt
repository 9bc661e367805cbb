/*
 * Defines the string keys for log event fields: logger, timestamp, id, user, device, space,
 * context, level, thread, brand, model, app version, connection state, flavor, and the message,
 * stack trace and cause of errors.
 */
package org.nortador.nemo.metrics

const val LOG_EVENT_LOGGER = "logger"
const val LOG_EVENT_TIMESTAMP = "timestamp"
const val LOG_EVENT_ID = "uuid"
const val LOG_EVENT_USER_ID = "userId"
const val LOG_EVENT_DEVICE_ID = "deviceId"
const val LOG_EVENT_LEVEL = "level"
const val LOG_EVENT_SPACE_ID = "spaceId"
const val LOG_EVENT_CONTEXT = "context"
const val LOG_EVENT_FLAVOR = "flavor"
const val LOG_EVENT_ERROR = "error"
const val LOG_EVENT_ERROR_STACK_TRACE = "stacktrace"
const val LOG_EVENT_ERROR_CAUSE = "cause"
const val LOG_EVENT_ERROR_MESSAGE = "message"
const val LOG_EVENT_MESSAGE = "message"
const val LOG_EVENT_THREAD = "thread"
const val LOG_EVENT_BRAND = "brand"
const val LOG_EVENT_MODEL = "model"
const val LOG_EVENT_APP_VERSION = "appVersion"
const val LOG_EVENT_CONNECTION_STATE = "connectionState"
