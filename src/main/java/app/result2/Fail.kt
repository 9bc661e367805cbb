package app.result2

/**
 * Failure branch of ImageResult, keeping the exception for the caller.
 */
data class Fail(val e: Exception) : ImageResult
