package app.ui.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.glide.configureAsFocusable
import app.model.CustomRoutine
import app.model.Enabled

/**
 * The home routines, one per page of the panel's routines pager. A click hands the routine on as an
 * [Enabled] item (title, voice flag, action, parameters) to [onRoutineClicked].
 */
class RoutinesAdapter(private val onRoutineClicked: (Any?) -> Unit) :
    ListAdapter<CustomRoutine, RoutinesAdapter.RoutineViewHolder>(RoutineDiff) {

    class RoutineViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoutineViewHolder {
        val view = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            configureAsFocusable()
        }
        return RoutineViewHolder(view)
    }

    override fun onBindViewHolder(holder: RoutineViewHolder, position: Int) {
        val routine = getItem(position)
        holder.view.text = routine.routineText
        holder.view.setOnClickListener {
            onRoutineClicked(Enabled(routine.routineText, routine.isVoiceEnabled, routine.action, routine.actionParams))
        }
    }

    private object RoutineDiff : DiffUtil.ItemCallback<CustomRoutine>() {
        override fun areItemsTheSame(oldItem: CustomRoutine, newItem: CustomRoutine) = oldItem.routineText == newItem.routineText
        override fun areContentsTheSame(oldItem: CustomRoutine, newItem: CustomRoutine) = oldItem == newItem
    }
}
