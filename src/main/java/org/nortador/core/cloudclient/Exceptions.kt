package org.nortador.core.cloudclient

class PayloadTooBigException(val size: Int) : IllegalArgumentException("Payload of $size bytes is too big")

class RateLimitingException : IllegalStateException("Rate limit exceeded")
