/*
 * Gives typed references to the child views of the exo_player_control_view layout, so callers do
 * not have to look each one up by id. An instance comes either from inflate, which inflates the
 * layout and can add it to a parent, or from bind on a view that is already inflated. Both paths
 * end in bind, which resolves every required child and passes them all to the private constructor.
 * All fields are final and set once. If any required view is absent, bind throws rather than
 * return a partly filled binding.
 */
package com.example.flixbdiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.flixbdiptv.R;

/**
 * Each public field refers to one child view of the layout and is named after its id. None is null
 * in a constructed instance, because bind builds an instance only after every lookup has
 * succeeded.
 */
public final class ExoPlayerControlViewBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView btnAspectRatio;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCast;

  @NonNull
  public final ImageView btnFullscreenCustom;

  @NonNull
  public final ImageView btnLock;

  @NonNull
  public final ImageView btnPIP;

  @NonNull
  public final ImageButton btnPlayPauseCustom;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final ConstraintLayout centerControls;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final TextView exoPosition;

  /**
   * The seek bar of the controls. Its id, like those of exoFfwd, exoPosition and exoRew, is taken
   * from the media3 UI library's resources rather than the app's own, as bind shows.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final LinearLayout topIcons;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance can only be obtained through inflate or bind, which check every view
   * before calling it.
   */
  private ExoPlayerControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView btnAspectRatio,
      @NonNull ImageView btnBack, @NonNull ImageView btnCast, @NonNull ImageView btnFullscreenCustom,
      @NonNull ImageView btnLock, @NonNull ImageView btnPIP,
      @NonNull ImageButton btnPlayPauseCustom, @NonNull ImageView btnSettings,
      @NonNull ConstraintLayout centerControls, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew, @NonNull ImageView ivVolume,
      @NonNull FrameLayout playContainer, @NonNull ConstraintLayout topBar,
      @NonNull LinearLayout topIcons, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAspectRatio = btnAspectRatio;
    this.btnBack = btnBack;
    this.btnCast = btnCast;
    this.btnFullscreenCustom = btnFullscreenCustom;
    this.btnLock = btnLock;
    this.btnPIP = btnPIP;
    this.btnPlayPauseCustom = btnPlayPauseCustom;
    this.btnSettings = btnSettings;
    this.centerControls = centerControls;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.ivVolume = ivVolume;
    this.playContainer = playContainer;
    this.topBar = topBar;
    this.topIcons = topIcons;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and any attaching is done by hand below. The parent, when
    // given, still supplies layout parameters for the root during inflation.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path after it. id always
    // holds the id of the last lookup tried, so the exception names the first missing view.
    // Lookups run in the order below, so if both btnBack and tvTitle were missing, only btnBack
    // would be reported.
    missingId: {
      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnAspectRatio;
      ImageView btnAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectRatio == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCast;
      ImageView btnCast = ViewBindings.findChildViewById(rootView, id);
      if (btnCast == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen_custom;
      ImageView btnFullscreenCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreenCustom == null) {
        break missingId;
      }

      id = R.id.btnLock;
      ImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnPIP;
      ImageView btnPIP = ViewBindings.findChildViewById(rootView, id);
      if (btnPIP == null) {
        break missingId;
      }

      id = R.id.btnPlayPauseCustom;
      ImageButton btnPlayPauseCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPauseCustom == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.centerControls;
      ConstraintLayout centerControls = ViewBindings.findChildViewById(rootView, id);
      if (centerControls == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      // These four ids come from the media3 UI library's R class, so the layout must use those
      // library ids for exo_ffwd, exo_position, exo_progress and exo_rew, or the lookup fails.
      id = androidx.media3.ui.R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.ivVolume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.playContainer;
      FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topIcons;
      LinearLayout topIcons = ViewBindings.findChildViewById(rootView, id);
      if (topIcons == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ExoPlayerControlViewBinding((ConstraintLayout) rootView, bottomBar,
          btnAspectRatio, btnBack, btnCast, btnFullscreenCustom, btnLock, btnPIP,
          btnPlayPauseCustom, btnSettings, centerControls, exoDuration, exoFfwd, exoPosition,
          exoProgress, exoRew, ivVolume, playContainer, topBar, topIcons, tvTitle);
    }
    // Reached only through a break, so id names the failed lookup. getResourceName turns the
    // numeric id into its qualified resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
