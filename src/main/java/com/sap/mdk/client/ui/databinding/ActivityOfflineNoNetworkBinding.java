/*
 * Inflates or wraps the offline no-network screen layout and exposes its app bar, its toolbar and
 * the ComposeView that hosts the error content, alongside the ConstraintLayout root. Inflation
 * always goes through bind, which resolves the three children in a fixed order before the private
 * constructor stores them.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.mdk.client.ui.R;

public final class ActivityOfflineNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Compose host for the error screen; this class only locates it and sets no content on it.
   */
  @NonNull
  public final ComposeView offlineNetworkErrorScreen;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOfflineNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ComposeView offlineNetworkErrorScreen,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.offlineNetworkErrorScreen = offlineNetworkErrorScreen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the root is attached only through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_offline_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run app bar, then error screen, then toolbar. For example, if the app bar is found
    // but the error screen is not, the break leaves id equal to R.id.offlineNetworkErrorScreen,
    // and the message names that resource.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.offlineNetworkErrorScreen;
      ComposeView offlineNetworkErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (offlineNetworkErrorScreen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityOfflineNoNetworkBinding((ConstraintLayout) rootView, appBar,
          offlineNetworkErrorScreen, toolbar);
    }
    // Resolves the numeric id to its package-qualified resource name so the NullPointerException
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
