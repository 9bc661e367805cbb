/*
 * Inflates the error stack layout, finds its RecyclerView and attaches a new ErrorAdapter with
 * item animations off; callers fill the list through the public adapter.
 */
package org.nortador.nemo.overlay.avatar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui2.ErrorAdapter
import org.nortador.nemo.R

@StabilityInferred(parameters = 0)
class NortadorErrorStackView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val adapter: ErrorAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_error_stack_view, this)

        // If the layout lacks this view, construction fails with a NullPointerException naming the
        // missing resource.
        val rvErrorStack = ViewBindings.findChildViewById<RecyclerView>(this, R.id.rv_error_stack)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.rv_error_stack)
            )
        adapter = ErrorAdapter()
        rvErrorStack.apply {
            this.adapter = this@NortadorErrorStackView.adapter
            itemAnimator = null
        }
    }
}
