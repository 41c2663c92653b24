/*
 * Binds object_header_section, an ObjectHeaderSection root with two required children: a
 * ProgressBar and an ObjectHeader. The inflate overloads build the view tree, attach it with
 * addView when requested, and delegate to bind. bind looks up the progress bar, then the header,
 * inside a labeled block. The first missing child makes it exit the block and throw a
 * NullPointerException with that id's resource name; otherwise the root is cast and a binding
 * returned.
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

import com.sap.cloud.mobile.fiori.object.ObjectHeader;
import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.ObjectHeaderSection;

public final class ObjectHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final ObjectHeaderSection rootView;

  /**
   * Found under id object_header_progress_bar; it is checked before the header, so its absence is
   * reported first.
   */
  @NonNull
  public final ProgressBar objectHeaderProgressBar;

  @NonNull
  public final ObjectHeader objectHeaderSection;

  private ObjectHeaderSectionBinding(@NonNull ObjectHeaderSection rootView,
      @NonNull ProgressBar objectHeaderProgressBar,
      @NonNull ObjectHeader objectHeaderSection) {
    this.rootView = rootView;
    this.objectHeaderProgressBar = objectHeaderProgressBar;
    this.objectHeaderSection = objectHeaderSection;
  }

  @Override
  @NonNull
  public ObjectHeaderSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectHeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.object_header_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectHeaderSectionBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID of the one not found.
    int id;
    // For example, if only object_header_section is absent, id has already been reassigned to it
    // before the failed lookup, so the message names object_header_section.
    missingId: {
      id = R.id.object_header_progress_bar;
      ProgressBar objectHeaderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (objectHeaderProgressBar == null) {
        break missingId;
      }

      id = R.id.object_header_section;
      ObjectHeader objectHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (objectHeaderSection == null) {
        break missingId;
      }

      return new ObjectHeaderSectionBinding((ObjectHeaderSection) rootView,
          objectHeaderProgressBar, objectHeaderSection);
    }
    // Reached only through break missingId, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
