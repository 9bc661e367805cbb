package events

import agent.model.KeyEventImpl
import agent.model2.KeyEvent

fun KeyEventImpl.toMap(): Map<String, String> = mapOf("keyCode" to keyCode, "keyAction" to keyAction)

fun KeyEvent.toMap(): Map<String, String> = mapOf("keyCode" to keyCode, "keyAction" to keyAction)
