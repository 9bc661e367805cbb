/*
 * Declares the application-level Glide module, which keeps all of Glide's defaults because it
 * overrides nothing.
 */
package org.nortador.nemo.ui.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class NemoGlideModule : AppGlideModule() {

}
