/*
 * Binds the image_section layout, whose root is an ImageSection, and exposes that root and a
 * LinearLayout child that also carries the id image_section. Both inflate overloads inflate
 * detached, attach on request, and end in bind. bind casts the root, requires the child, and
 * throws a NullPointerException naming the id if the child is absent.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ImageSection;

public final class ImageSectionBinding implements ViewBinding {
  @NonNull
  private final ImageSection rootView;

  /**
   * The root view under its type name; it is a different view from the imageSection field, which
   * differs from it only by the case of its first letter.
   */
  @NonNull
  public final ImageSection ImageSection;

  /**
   * Found among the root's descendants by image_section, so it is a separate view from the root.
   */
  @NonNull
  public final LinearLayout imageSection;

  private ImageSectionBinding(@NonNull ImageSection rootView, @NonNull ImageSection ImageSection,
      @NonNull LinearLayout imageSection) {
    this.rootView = rootView;
    this.ImageSection = ImageSection;
    this.imageSection = imageSection;
  }

  @Override
  @NonNull
  public ImageSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that root is the ImageSection itself, not the parent.
    View root = inflater.inflate(R.layout.image_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSectionBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type throws ClassCastException before the child
    // lookup.
    ImageSection ImageSection = (ImageSection) rootView;
    int id;
    // Leaving this block reports the id of the required child view that was not found.
    missingId: {
      id = R.id.image_section;
      LinearLayout imageSection = ViewBindings.findChildViewById(rootView, id);
      if (imageSection == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; the root and ImageSection arguments refer to
      // the same view.
      return new ImageSectionBinding((ImageSection) rootView, ImageSection, imageSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
