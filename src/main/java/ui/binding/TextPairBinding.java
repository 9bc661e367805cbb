/*
 * Holds a root view and one TextView as a ViewBinding, and getRoot returns the stored root.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final View root;
    public final TextView textView;

    public View getRoot() {
        return root;
    }

    public TextPairBinding(@NonNull View rootView, @NonNull TextView textView, @NonNull TextView subtext, int id) {
        this.root = rootView;
        this.textView = textView;
    }
}
