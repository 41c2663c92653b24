/*
 * Binds the section header layout, whose views are inflated straight into the given parent, which
 * then acts as the binding's root. bind requires a ViewStub with id header_stub and throws a
 * NullPointerException naming it when absent.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class SectionHeaderBinding implements ViewBinding {
  private final View rootView;

  public final ViewStub headerStub;

  private SectionHeaderBinding(View rootView, ViewStub headerStub) {
    this.rootView = rootView;
    this.headerStub = headerStub;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is checked by hand. Inflating into it attaches the views, so getRoot returns
   * parent.
   */
  @NonNull

   public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.section_header, parent);
    return bind(parent);
  }

  @NonNull

   public static SectionHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.header_stub;
    // After the stub is inflated it replaces itself in the hierarchy. A later bind on the same
    // parent can then fail here.
    ViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
    if (headerStub == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    return new SectionHeaderBinding(rootView, headerStub);
  }
}
