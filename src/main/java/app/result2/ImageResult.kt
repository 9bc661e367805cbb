package app.result2

/** Outcome of loading an image: Success with the bitmap, or Fail with the exception. */
sealed interface ImageResult
