/*
 * Binds the separator-above-footer view, whose layout is inflated directly into a required parent.
 * bind then searches that parent, so the holder's root is the parent and separatorAboveFooter is a
 * view found under it.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class SeparatorAboveFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separatorAboveFooter;

  private SeparatorAboveFooterBinding(@NonNull View rootView,
      @NonNull View separatorAboveFooter) {
    this.rootView = rootView;
    this.separatorAboveFooter = separatorAboveFooter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorAboveFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent becomes both the inflation target and the bound root, so null fails here with the
    // message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.separator_above_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static SeparatorAboveFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.separator_above_footer;
      View separatorAboveFooter = ViewBindings.findChildViewById(rootView, id);
      if (separatorAboveFooter == null) {
        break missingId;
      }

      return new SeparatorAboveFooterBinding(rootView, separatorAboveFooter);
    }
    // Reached only through break; getResourceName turns the failed int ID into its resource name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
