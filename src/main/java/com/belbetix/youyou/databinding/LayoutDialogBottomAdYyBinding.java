/*
 * Holds typed references to the views of the bottom ad dialog layout, whose root is a
 * RelativeLayout with image, text and container views inside it. Callers either inflate the layout
 * through one of the two inflate methods or hand an already inflated view to bind, and both routes
 * end in bind. bind looks up each child by ID and builds the binding through the private
 * constructor. A missing child makes bind throw instead of returning a partial binding, so every
 * public field of an existing instance is non-null. getRoot returns the root view, for use as a
 * content view or for adding to a parent.
 */
package com.belbetix.youyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbetix.youyou.R;
import com.belbetix.youyou.widget.MoveAroundYYFrameLayout;
import com.belbetix.youyou.widget.RoundYYRectLayout;

public final class LayoutDialogBottomAdYyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdImg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout llAdLayout;

  @NonNull
  public final LinearLayout llInfoADView;

  @NonNull
  public final MoveAroundYYFrameLayout mflLayout;

  @NonNull
  public final RelativeLayout rlExpressADView;

  @NonNull
  public final RoundYYRectLayout rlExpressContent;

  @NonNull
  public final TextView tvAdDetail;

  @NonNull
  public final TextView tvAdTitle;

  private LayoutDialogBottomAdYyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAdImg, @NonNull ImageView ivLogo, @NonNull RelativeLayout llAdLayout,
      @NonNull LinearLayout llInfoADView, @NonNull MoveAroundYYFrameLayout mflLayout,
      @NonNull RelativeLayout rlExpressADView, @NonNull RoundYYRectLayout rlExpressContent,
      @NonNull TextView tvAdDetail, @NonNull TextView tvAdTitle) {
    this.rootView = rootView;
    this.ivAdImg = ivAdImg;
    this.ivLogo = ivLogo;
    this.llAdLayout = llAdLayout;
    this.llInfoADView = llInfoADView;
    this.mflLayout = mflLayout;
    this.rlExpressADView = rlExpressADView;
    this.rlExpressContent = rlExpressContent;
    this.tvAdDetail = tvAdDetail;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBottomAdYyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBottomAdYyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given it still supplies the
    // layout params, and the root is then added by hand below only if attachToParent is set.
    View root = inflater.inflate(R.layout.layout_dialog_bottom_ad_yy, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomAdYyBinding bind(@NonNull View rootView) {
    // The field name of the view looked up last is reported if it is missing
    String missingId;
    // Each lookup records its field name before searching, so a break out of this block leaves the
    // name of the view that failed in missingId.
    missingId: {
      missingId = "ivAdImg";
      ImageView ivAdImg = rootView.findViewById(R.id.iv_adImg);
      if (ivAdImg == null) {
        break missingId;
      }

      missingId = "ivLogo";
      ImageView ivLogo = rootView.findViewById(R.id.iv_logo);
      if (ivLogo == null) {
        break missingId;
      }

      missingId = "llAdLayout";
      RelativeLayout llAdLayout = rootView.findViewById(R.id.ll_adLayout);
      if (llAdLayout == null) {
        break missingId;
      }

      missingId = "llInfoADView";
      LinearLayout llInfoADView = rootView.findViewById(R.id.ll_infoADView);
      if (llInfoADView == null) {
        break missingId;
      }

      missingId = "mflLayout";
      MoveAroundYYFrameLayout mflLayout = rootView.findViewById(R.id.mfl_layout);
      if (mflLayout == null) {
        break missingId;
      }

      missingId = "rlExpressADView";
      RelativeLayout rlExpressADView = rootView.findViewById(R.id.rl_expressADView);
      if (rlExpressADView == null) {
        break missingId;
      }

      missingId = "rlExpressContent";
      RoundYYRectLayout rlExpressContent = rootView.findViewById(R.id.rl_expressContent);
      if (rlExpressContent == null) {
        break missingId;
      }

      missingId = "tvAdDetail";
      TextView tvAdDetail = rootView.findViewById(R.id.tv_adDetail);
      if (tvAdDetail == null) {
        break missingId;
      }

      missingId = "tvAdTitle";
      TextView tvAdTitle = rootView.findViewById(R.id.tv_adTitle);
      if (tvAdTitle == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a RelativeLayout, or it throws
      // ClassCastException.
      return new LayoutDialogBottomAdYyBinding((RelativeLayout) rootView, ivAdImg, ivLogo,
          llAdLayout, llInfoADView, mflLayout, rlExpressADView, rlExpressContent, tvAdDetail,
          tvAdTitle);
    }
    // Reached only through a break. For example, if iv_logo is absent, the lookup stops there and
    // the message ends with "ivLogo".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
