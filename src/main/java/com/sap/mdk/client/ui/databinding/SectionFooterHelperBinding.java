/*
 * Binds the section footer helper layout, a lone TextView that serves as both root and the
 * sectionFooterHelp field. inflate creates it and bind casts it.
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

public final class SectionFooterHelperBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView sectionFooterHelp;

  private SectionFooterHelperBinding(TextView rootView, TextView sectionFooterHelp) {
    this.rootView = rootView;
    this.sectionFooterHelp = sectionFooterHelp;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
   public static SectionFooterHelperBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull

   public static SectionFooterHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.section_footer_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static SectionFooterHelperBinding bind(@NonNull View rootView) {
    // Explicit check, because the @NonNull annotation does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    TextView sectionFooterHelp = (TextView) rootView;

    return new SectionFooterHelperBinding((TextView) rootView, sectionFooterHelp);
  }
}
