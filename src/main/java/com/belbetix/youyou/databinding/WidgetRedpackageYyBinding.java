/*
 * Gives typed access to the views of the red package widget layout: a RelativeLayout root holding
 * one image and one text view. Both inflate methods inflate the layout and pass the result to
 * bind. bind finds the two children by ID and builds the binding only when both exist, so the
 * fields of any instance are non-null.
 */
package com.belbetix.youyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbetix.youyou.R;

public final class WidgetRedpackageYyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRedpackage;

  @NonNull
  public final TextView tvRedpackage;

  private WidgetRedpackageYyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRedpackage, @NonNull TextView tvRedpackage) {
    this.rootView = rootView;
    this.ivRedpackage = ivRedpackage;
    this.tvRedpackage = tvRedpackage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRedpackageYyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRedpackageYyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater uses it to generate layout params without attaching, and the
    // root is added below only when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_redpackage_yy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRedpackageYyBinding bind(@NonNull View rootView) {
    // The field name of the view looked up last is reported if it is missing
    String missingId;
    // The name is set before each lookup so that the exception below reports which child was
    // missing.
    missingId: {
      missingId = "ivRedpackage";
      ImageView ivRedpackage = rootView.findViewById(R.id.iv_redpackage);
      if (ivRedpackage == null) {
        break missingId;
      }

      missingId = "tvRedpackage";
      TextView tvRedpackage = rootView.findViewById(R.id.tv_redpackage);
      if (tvRedpackage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new WidgetRedpackageYyBinding((RelativeLayout) rootView, ivRedpackage, tvRedpackage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
