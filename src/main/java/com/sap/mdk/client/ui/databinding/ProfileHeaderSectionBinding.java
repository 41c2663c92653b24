/*
 * Binds the profile header section layout, whose root is a ProfileHeaderSection view holding a
 * progress bar and a ProfileHeader. inflate creates the tree and delegates to bind. bind resolves
 * both children by id and, if either is absent, throws a NullPointerException naming the first
 * missing one.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.contact.ProfileHeader;
import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ProfileHeaderSection;

public final class ProfileHeaderSectionBinding implements ViewBinding {
  private final ProfileHeaderSection rootView;

  public final ProgressBar profileHeaderProgressBar;

  /**
   * A child of the root with id profile_header_section. It is not the root itself: the root is a
   * ProfileHeaderSection, while this field is a ProfileHeader found inside it.
   */
  public final ProfileHeader profileHeaderSection;

  private ProfileHeaderSectionBinding(ProfileHeaderSection rootView,
      ProgressBar profileHeaderProgressBar, ProfileHeader profileHeaderSection) {
    this.rootView = rootView;
    this.profileHeaderProgressBar = profileHeaderProgressBar;
    this.profileHeaderSection = profileHeaderSection;
  }

  @Override
  public ProfileHeaderSection getRoot() {
    return rootView;
  }

  @NonNull
   public static ProfileHeaderSectionBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it after inflating
   * with attachment off.
   */
  @NonNull

   public static ProfileHeaderSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.profile_header_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static ProfileHeaderSectionBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked before the header, so when both are absent the error names the
    // progress bar id.
    missingId: {
      id = R.id.profile_header_progress_bar;
      ProgressBar profileHeaderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderProgressBar == null) {
        break missingId;
      }

      id = R.id.profile_header_section;
      ProfileHeader profileHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderSection == null) {
        break missingId;
      }

      // The root must be a ProfileHeaderSection, or this cast throws ClassCastException.
      return new ProfileHeaderSectionBinding((ProfileHeaderSection) rootView,
          profileHeaderProgressBar, profileHeaderSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
