package app.result2

import android.graphics.Bitmap

/**
 * Success branch of ImageResult, carrying the resulting bitmap to the caller.
 */
data class Success(val bitmap: Bitmap) : ImageResult
