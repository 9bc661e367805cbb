package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import disambiguation.DisambiguationAdapter;

import ui.binding.RecyclerViewBinding;

/**
 * View holder showing a nested list with its own {@link DisambiguationAdapter},
 * sharing the parent's callback and recycled view pool.
 */
public final class NestedListViewHolder extends RecyclerView.ViewHolder {
    public final DisambiguationAdapter adapter;
    
    /**
     * Each row gets its own adapter but shares the parent's callback and recycled view pool, so
     * inner item views can move between rows.
     */
    public NestedListViewHolder(app.ui2.DisambiguationAdapter parent, RecyclerViewBinding binding) {
        super((RecyclerView) binding.root);
        RecyclerView recycler = (RecyclerView) binding.root;
        
        DisambiguationAdapter adapter = new DisambiguationAdapter(parent.getCallback());
        this.adapter = adapter;
        recycler.setRecycledViewPool(parent.getRecycledViewPool());
        recycler.setAdapter(adapter);
    }
}
