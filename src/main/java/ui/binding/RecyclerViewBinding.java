/*
 * ViewBinding whose root is stored as Object. getRoot returns normally only for instances made
 * with the RecyclerView constructor.
 */
package ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


public final class RecyclerViewBinding implements ViewBinding {
    // Holds the RecyclerView root, or the value stored by the other constructors
    public final Object root;
    @Override
    public View getRoot() {
        // A root stored by the no-argument or int constructor is not a RecyclerView, so this cast
        // throws ClassCastException for such instances.
        return (RecyclerView) root;
    }
    public RecyclerViewBinding(RecyclerView root) {
        this.root = root;
    }
    public RecyclerViewBinding() {
        this.root = new ThreadLocal<Object>();
    }
    public RecyclerViewBinding(int size) {
        this.root = "0123456789abcdef".toCharArray();
    }
}
