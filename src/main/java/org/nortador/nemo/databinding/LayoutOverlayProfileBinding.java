package org.nortador.nemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;

/**
 * Binding of layout_overlay_profile, inflated into the profile view: its six entries.
 */
public final class LayoutOverlayProfileBinding implements ViewBinding {
    public final View root;
    public final TextView tvLogin;
    public final TextView tvLogout;
    public final TextView tvQuit;
    public final TextView tvTermsConditions;
    public final TextView tvPrivacyPolicy;
    public final TextView tvAbout;

    private LayoutOverlayProfileBinding(View root) {
        this.root = root;
        this.tvLogin = find(root, R.id.tv_login);
        this.tvLogout = find(root, R.id.tv_logout);
        this.tvQuit = find(root, R.id.tv_quit);
        this.tvTermsConditions = find(root, R.id.tv_terms_conditions);
        this.tvPrivacyPolicy = find(root, R.id.tv_privacy_policy);
        this.tvAbout = find(root, R.id.tv_about);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutOverlayProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_overlay_profile, parent);
        return new LayoutOverlayProfileBinding(parent);
    }

    private static TextView find(View root, int id) {
        TextView view = root.findViewById(id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
