/*
 * Binds the section footer title layout, whose single TextView is both the root and
 * sectionFooterTitle. inflate creates the view and bind casts it.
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

public final class SectionFooterTitleBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView sectionFooterTitle;

  private SectionFooterTitleBinding(TextView rootView, TextView sectionFooterTitle) {
    this.rootView = rootView;
    this.sectionFooterTitle = sectionFooterTitle;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
   public static SectionFooterTitleBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it after
   * inflating unattached.
   */
  @NonNull

   public static SectionFooterTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.section_footer_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static SectionFooterTitleBinding bind(@NonNull View rootView) {
    // Null is rejected here because @NonNull has no runtime effect.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    TextView sectionFooterTitle = (TextView) rootView;

    return new SectionFooterTitleBinding((TextView) rootView, sectionFooterTitle);
  }
}
