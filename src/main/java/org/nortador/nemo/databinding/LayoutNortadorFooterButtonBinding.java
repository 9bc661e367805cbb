package org.nortador.nemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;

/**
 * Binding of layout_nortador_footer_button, inflated into the footer button.
 */
public final class LayoutNortadorFooterButtonBinding implements ViewBinding {
    public final View root;
    public final ImageView ivButtonIcon;
    public final TextView tvButtonText;

    public LayoutNortadorFooterButtonBinding(View root, ImageView ivButtonIcon, TextView tvButtonText) {
        this.root = root;
        this.ivButtonIcon = ivButtonIcon;
        this.tvButtonText = tvButtonText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutNortadorFooterButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_nortador_footer_button, parent);
        int id = R.id.iv_button_icon;
        ImageView icon = parent.findViewById(id);
        if (icon != null) {
            id = R.id.tv_button_text;
            TextView text = parent.findViewById(id);
            if (text != null) return new LayoutNortadorFooterButtonBinding(parent, icon, text);
        }
        throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
    }
}
