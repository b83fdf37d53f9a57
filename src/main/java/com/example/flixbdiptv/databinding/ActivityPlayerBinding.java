/*
 * Binds the player screen layout: a playback view, a progress bar, an error text, a notice row
 * with its text, and a list of further channels. inflate creates the view tree and hands it to
 * bind. bind looks up each required child in a fixed order and builds the binding only when all
 * six are present. Otherwise it throws an exception naming the first one missing.
 */
package com.example.flixbdiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.flixbdiptv.R;

public final class ActivityPlayerBinding implements ViewBinding {
    public final LinearLayout llNotice;
    public final PlayerView playerView;
    public final ProgressBar progressBar;
    public final RecyclerView rvMoreChannels;
    private final ConstraintLayout rootView;
    public final TextView tvError;
    public final TextView tvNotice;

    private ActivityPlayerBinding(ConstraintLayout rootView, LinearLayout llNotice, PlayerView playerView, ProgressBar progressBar, RecyclerView rvMoreChannels, TextView tvError, TextView tvNotice) {
        this.rootView = rootView;
        this.llNotice = llNotice;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.rvMoreChannels = rvMoreChannels;
        this.tvError = tvError;
        this.tvNotice = tvNotice;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater and adding the root by hand has the same effect as attaching
     * during inflation, but still returns the root; parent may be null only when attachToParent is
     * false.
     */
    public static ActivityPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlayerBinding bind(View rootView) {
        // Lookups run llNotice, playerView, progressBar, rvMoreChannels, tvError, then tvNotice,
        // and the first null ends the chain; if playerView is missing, viewId is R.id.playerView
        // and the found llNotice is discarded.
        int viewId = R.id.llNotice;
        LinearLayout llNotice = ViewBindings.findChildViewById(rootView, R.id.llNotice);
        if (llNotice != null) {
            viewId = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
            if (playerView != null) {
                viewId = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                if (progressBar != null) {
                    viewId = R.id.rvMoreChannels;
                    RecyclerView rvMoreChannels = ViewBindings.findChildViewById(rootView, R.id.rvMoreChannels);
                    if (rvMoreChannels != null) {
                        viewId = R.id.tvError;
                        TextView tvError = ViewBindings.findChildViewById(rootView, R.id.tvError);
                        if (tvError != null) {
                            viewId = R.id.tvNotice;
                            TextView tvNotice = ViewBindings.findChildViewById(rootView, R.id.tvNotice);
                            if (tvNotice != null) {
                                // The unchecked cast requires the layout root to be a
                                // ConstraintLayout, and it runs only after all six lookups
                                // succeeded.
                                return new ActivityPlayerBinding((ConstraintLayout) rootView, llNotice, playerView, progressBar, rvMoreChannels, tvError, tvNotice);
                            }
                        }
                    }
                }
            }
        }
        // viewId always holds the ID assigned just before the failed lookup, so the message names
        // exactly one view.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
