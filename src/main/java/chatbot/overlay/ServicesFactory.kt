/*
 * Builds Koin injection parameters that hold the context and then the lifecycle, in that order,
 * for resolving ChatViewModelFactory.
 */
package chatbot.overlay

import android.content.Context
import androidx.lifecycle.Lifecycle
import org.koin.core.parameter.ParametersHolder

class ServicesFactory(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val caseIndex: Int
) : Function0<Any?> {

    override fun invoke(): Any {
        return ParametersHolder(arrayOf<Any?>(context, lifecycle).toMutableList())
    }
}
