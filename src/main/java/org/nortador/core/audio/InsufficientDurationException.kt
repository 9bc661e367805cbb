package org.nortador.core.audio

class InsufficientDurationException(message: String) : IllegalStateException(message)
