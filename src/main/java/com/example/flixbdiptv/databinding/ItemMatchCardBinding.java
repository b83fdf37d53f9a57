/*
 * Gives typed references to the child views of the item_match_card layout, one final field per
 * view plus the root. inflate creates the layout and hands it to bind, and bind can also be called
 * directly on an already-inflated card view. bind looks up all thirteen children in a fixed order
 * and either builds the binding or throws on the first one that is missing.
 */
package com.example.flixbdiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.flixbdiptv.R;

/**
 * Every public field is non-null once constructed, because bind only calls the constructor after
 * each lookup has returned a view.
 */
public final class ItemMatchCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWatchNow;

  /**
   * Typed as plain View, so any view class that carries the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivLeagueLogo;

  @NonNull
  public final ImageView ivTeam1;

  @NonNull
  public final ImageView ivWatchIcon;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvLeagueName;

  @NonNull
  public final TextView tvLiveIcon;

  @NonNull
  public final TextView tvLiveText;

  @NonNull
  public final TextView tvSportTag;

  @NonNull
  public final TextView tvTeam1;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvWatchNow;

  private ItemMatchCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWatchNow, @NonNull View divider, @NonNull ImageView ivLeagueLogo,
      @NonNull ImageView ivTeam1, @NonNull ImageView ivWatchIcon, @NonNull LinearLayout llStatus,
      @NonNull TextView tvLeagueName, @NonNull TextView tvLiveIcon, @NonNull TextView tvLiveText,
      @NonNull TextView tvSportTag, @NonNull TextView tvTeam1, @NonNull TextView tvTimer,
      @NonNull TextView tvWatchNow) {
    this.rootView = rootView;
    this.clWatchNow = clWatchNow;
    this.divider = divider;
    this.ivLeagueLogo = ivLeagueLogo;
    this.ivTeam1 = ivTeam1;
    this.ivWatchIcon = ivWatchIcon;
    this.llStatus = llStatus;
    this.tvLeagueName = tvLeagueName;
    this.tvLiveIcon = tvLiveIcon;
    this.tvLiveText = tvLiveText;
    this.tvSportTag = tvSportTag;
    this.tvTeam1 = tvTeam1;
    this.tvTimer = tvTimer;
    this.tvWatchNow = tvWatchNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card root receives no layout parameters from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the code below, while the parent, when given, still shapes the
    // root's layout parameters during inflation.
    View root = inflater.inflate(R.layout.item_match_card, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchCardBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the shared error path after the block. id keeps the value of the
    // failed lookup, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.clWatchNow;
      ConstraintLayout clWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (clWatchNow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivLeagueLogo;
      ImageView ivLeagueLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLeagueLogo == null) {
        break missingId;
      }

      id = R.id.ivTeam1;
      ImageView ivTeam1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTeam1 == null) {
        break missingId;
      }

      id = R.id.ivWatchIcon;
      ImageView ivWatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchIcon == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tvLeagueName;
      TextView tvLeagueName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeagueName == null) {
        break missingId;
      }

      id = R.id.tvLiveIcon;
      TextView tvLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveIcon == null) {
        break missingId;
      }

      id = R.id.tvLiveText;
      TextView tvLiveText = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveText == null) {
        break missingId;
      }

      id = R.id.tvSportTag;
      TextView tvSportTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTag == null) {
        break missingId;
      }

      id = R.id.tvTeam1;
      TextView tvTeam1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTeam1 == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvWatchNow;
      TextView tvWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchNow == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException unless
      // the bound view is a ConstraintLayout.
      return new ItemMatchCardBinding((ConstraintLayout) rootView, clWatchNow, divider,
          ivLeagueLogo, ivTeam1, ivWatchIcon, llStatus, tvLeagueName, tvLiveIcon, tvLiveText,
          tvSportTag, tvTeam1, tvTimer, tvWatchNow);
    }
    // id always names the failed lookup here, and getResourceName converts it into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
