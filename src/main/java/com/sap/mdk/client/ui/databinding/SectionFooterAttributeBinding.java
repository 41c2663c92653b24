/*
 * Binds the section footer attribute layout, whose only view is a TextView root. bind casts the
 * given view to TextView and exposes it both as the root and as sectionFooterAttribute.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;

public final class SectionFooterAttributeBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView sectionFooterAttribute;

  private SectionFooterAttributeBinding(TextView rootView, TextView sectionFooterAttribute) {
    this.rootView = rootView;
    this.sectionFooterAttribute = sectionFooterAttribute;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
   public static SectionFooterAttributeBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is then called on it.
   */
  @NonNull

   public static SectionFooterAttributeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.section_footer_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static SectionFooterAttributeBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because @NonNull is not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a TextView; the field and the root are the same
    // object.
    TextView sectionFooterAttribute = (TextView) rootView;

    return new SectionFooterAttributeBinding((TextView) rootView, sectionFooterAttribute);
  }
}
