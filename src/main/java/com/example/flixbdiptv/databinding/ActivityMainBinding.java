/*
 * Wraps the inflated main-screen layout in one object that holds direct references to its toolbar,
 * icons, marquee text, content and ad containers, and bottom navigation. Both inflate overloads
 * build the view tree and end in bind, and callers with an already inflated root can call bind
 * directly. bind resolves every required child by ID once. If any child is absent it fails fast
 * with a NullPointerException naming that view, so every public field of a constructed binding is
 * non-null and final.
 */
package com.example.flixbdiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.flixbdiptv.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout adContainer;
    public final BottomNavigationView bottomNavigation;
    public final ImageView ivRefresh;
    public final ImageView ivSearch;
    public final ImageView ivStar;
    public final ConstraintLayout main;
    public final FrameLayout mainContainer;
    /**
     * Kept private and exposed through getRoot; bind passes the same object for main, so the two
     * refer to one view.
     */
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvMarqueeAd;
    public final TextView tvToolbarTitle;

    private ActivityMainBinding(ConstraintLayout rootView, FrameLayout adContainer, BottomNavigationView bottomNavigation, ImageView ivRefresh, ImageView ivSearch, ImageView ivStar, ConstraintLayout main, FrameLayout mainContainer, Toolbar toolbar, TextView tvMarqueeAd, TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bottomNavigation = bottomNavigation;
        this.ivRefresh = ivRefresh;
        this.ivSearch = ivSearch;
        this.ivStar = ivStar;
        this.main = main;
        this.mainContainer = mainContainer;
        this.toolbar = toolbar;
        this.tvMarqueeAd = tvMarqueeAd;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so that it returns the root rather than the
        // parent; attaching is then done by hand, so parent must be non-null whenever
        // attachToParent is true or addView throws.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // viewId is set before each lookup so that it still holds the searched ID when that lookup
        // returns null; for example, if the toolbar is absent, control leaves the nested ifs with
        // viewId equal to R.id.toolbar.
        int viewId = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.adContainer);
        if (adContainer != null) {
            viewId = R.id.bottomNavigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottomNavigation);
            if (bottomNavigation != null) {
                viewId = R.id.ivRefresh;
                ImageView ivRefresh = ViewBindings.findChildViewById(rootView, R.id.ivRefresh);
                if (ivRefresh != null) {
                    viewId = R.id.ivSearch;
                    ImageView ivSearch = ViewBindings.findChildViewById(rootView, R.id.ivSearch);
                    if (ivSearch != null) {
                        viewId = R.id.ivStar;
                        ImageView ivStar = ViewBindings.findChildViewById(rootView, R.id.ivStar);
                        if (ivStar != null) {
                            // The root itself serves as main instead of being searched for among
                            // its children, so the layout's root must be a ConstraintLayout or
                            // this cast throws a ClassCastException.
                            ConstraintLayout main = (ConstraintLayout) rootView;
                            viewId = R.id.main_container;
                            FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
                            if (mainContainer != null) {
                                viewId = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    viewId = R.id.tvMarqueeAd;
                                    TextView tvMarqueeAd = ViewBindings.findChildViewById(rootView, R.id.tvMarqueeAd);
                                    if (tvMarqueeAd != null) {
                                        viewId = R.id.tvToolbarTitle;
                                        TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
                                        if (tvToolbarTitle != null) {
                                            return new ActivityMainBinding((ConstraintLayout) rootView, adContainer, bottomNavigation, ivRefresh, ivSearch, ivStar, main, mainContainer, toolbar, tvMarqueeAd, tvToolbarTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup came back null; the recorded ID's resource name becomes
        // the error message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
