/*
 * Binds the section footer views, which are inflated straight into a supplied parent that becomes
 * the binding's root. bind requires a LinearLayout placeholder and a ViewStub, and throws a
 * NullPointerException naming the first one missing.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class SectionFooterBinding implements ViewBinding {
  private final View rootView;

  public final LinearLayout footerPlaceholder;

  public final ViewStub footerStub;

  private SectionFooterBinding(View rootView, LinearLayout footerPlaceholder, ViewStub footerStub) {
    this.rootView = rootView;
    this.footerPlaceholder = footerPlaceholder;
    this.footerStub = footerStub;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is null-checked by hand. Inflating into it attaches the views, so calling this twice on
   * one parent adds a second set of footer views.
   */
  @NonNull

   public static SectionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.section_footer, parent);
    return bind(parent);
  }

  @NonNull

   public static SectionFooterBinding bind(@NonNull View rootView) {
    int id;
    // The placeholder is looked up before the stub, so the error names footer_placeholder when
    // both are absent.
    missingId: {
      id = R.id.footer_placeholder;
      LinearLayout footerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (footerPlaceholder == null) {
        break missingId;
      }

      id = R.id.footer_stub;
      // Once a ViewStub is inflated it replaces itself in the hierarchy. A later bind on the same
      // parent can then fail to find footer_stub and throw.
      ViewStub footerStub = ViewBindings.findChildViewById(rootView, id);
      if (footerStub == null) {
        break missingId;
      }

      return new SectionFooterBinding(rootView, footerPlaceholder, footerStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
