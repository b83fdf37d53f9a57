/*
 * Binds the splash screen layout: a logo, a footer text, a row named for animation, and five bars.
 * inflate builds the tree and passes it to bind. bind resolves all eight required children by ID
 * in order. It either returns a binding with every field set or throws a NullPointerException
 * naming the first child it could not find.
 */
package com.example.flixbdiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.flixbdiptv.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * The five bars are typed as plain View, so any view class carrying these IDs satisfies the
     * lookup, and callers get no type-specific methods.
     */
    public final View bar1;
    public final View bar2;
    public final View bar3;
    public final View bar4;
    public final View bar5;
    public final ImageView ivSplashLogo;
    public final LinearLayout llAnimation;
    private final ConstraintLayout rootView;
    public final TextView tvFooter;

    private ActivitySplashBinding(ConstraintLayout rootView, View bar1, View bar2, View bar3, View bar4, View bar5, ImageView ivSplashLogo, LinearLayout llAnimation, TextView tvFooter) {
        this.rootView = rootView;
        this.bar1 = bar1;
        this.bar2 = bar2;
        this.bar3 = bar3;
        this.bar4 = bar4;
        this.bar5 = bar5;
        this.ivSplashLogo = ivSplashLogo;
        this.llAnimation = llAnimation;
        this.tvFooter = tvFooter;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attachment; the returned root is
     * detached.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView with a NullPointerException after
     * the layout has already been inflated.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // Each nested step sets viewId first and then searches; for instance, a layout lacking
        // bar4 passes bar1 to bar3, leaves viewId at R.id.bar4 and falls through to the throw.
        int viewId = R.id.bar1;
        View bar1 = ViewBindings.findChildViewById(rootView, R.id.bar1);
        if (bar1 != null) {
            viewId = R.id.bar2;
            View bar2 = ViewBindings.findChildViewById(rootView, R.id.bar2);
            if (bar2 != null) {
                viewId = R.id.bar3;
                View bar3 = ViewBindings.findChildViewById(rootView, R.id.bar3);
                if (bar3 != null) {
                    viewId = R.id.bar4;
                    View bar4 = ViewBindings.findChildViewById(rootView, R.id.bar4);
                    if (bar4 != null) {
                        viewId = R.id.bar5;
                        View bar5 = ViewBindings.findChildViewById(rootView, R.id.bar5);
                        if (bar5 != null) {
                            viewId = R.id.ivSplashLogo;
                            ImageView ivSplashLogo = ViewBindings.findChildViewById(rootView, R.id.ivSplashLogo);
                            if (ivSplashLogo != null) {
                                viewId = R.id.llAnimation;
                                LinearLayout llAnimation = ViewBindings.findChildViewById(rootView, R.id.llAnimation);
                                if (llAnimation != null) {
                                    viewId = R.id.tvFooter;
                                    TextView tvFooter = ViewBindings.findChildViewById(rootView, R.id.tvFooter);
                                    if (tvFooter != null) {
                                        // The root is cast without a check, so a root that is not
                                        // a ConstraintLayout gives a ClassCastException here,
                                        // after every lookup has passed.
                                        return new ActivitySplashBinding((ConstraintLayout) rootView, bar1, bar2, bar3, bar4, bar5, ivSplashLogo, llAnimation, tvFooter);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The ID recorded in viewId is turned into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
