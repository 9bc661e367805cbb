package org.nortador.nemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;

/**
 * Binding of layout_overlay_help, inflated into the help view: title, detail and the options list.
 */
public final class LayoutOverlayHelpBinding implements ViewBinding {
    public final View root;
    public final TextView tvTitle;
    public final TextView tvDetail;
    public final RecyclerView rvHelpOptions;

    private LayoutOverlayHelpBinding(View root, TextView tvTitle, TextView tvDetail, RecyclerView rvHelpOptions) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvDetail = tvDetail;
        this.rvHelpOptions = rvHelpOptions;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutOverlayHelpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_overlay_help, parent);
        int id = R.id.tv_title;
        TextView title = parent.findViewById(id);
        if (title != null) {
            id = R.id.tv_detail;
            TextView detail = parent.findViewById(id);
            if (detail != null) {
                id = R.id.rv_help_options;
                RecyclerView options = parent.findViewById(id);
                if (options != null) return new LayoutOverlayHelpBinding(parent, title, detail, options);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
    }
}
