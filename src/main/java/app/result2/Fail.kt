package app.result2

/**
 * Failure branch of AppResult, keeping the exception for the caller.
 */
data class Fail(val e: Exception) : AppResult
