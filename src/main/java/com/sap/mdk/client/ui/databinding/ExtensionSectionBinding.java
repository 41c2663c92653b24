/*
 * Binds the extension_section layout, whose root is an ExtensionSection, and exposes that root and
 * its LinearLayout child extension_placeholder. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and then bind. bind casts the root, looks up
 * the one required child, and throws a NullPointerException with the child's resource name if it
 * is missing.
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
import com.sap.mdk.client.ui.fiori.sections.views.ExtensionSection;

public final class ExtensionSectionBinding implements ViewBinding {
  @NonNull
  private final ExtensionSection rootView;

  /**
   * The root view itself, typed as ExtensionSection; it is the same instance that getRoot returns.
   */
  @NonNull
  public final ExtensionSection ExtensionSection;

  @NonNull
  public final LinearLayout extensionPlaceholder;

  private ExtensionSectionBinding(@NonNull ExtensionSection rootView,
      @NonNull ExtensionSection ExtensionSection, @NonNull LinearLayout extensionPlaceholder) {
    this.rootView = rootView;
    this.ExtensionSection = ExtensionSection;
    this.extensionPlaceholder = extensionPlaceholder;
  }

  @Override
  @NonNull
  public ExtensionSection getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtensionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtensionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the new root; the optional addView then does
    // the attaching without changing what bind receives.
    View root = inflater.inflate(R.layout.extension_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtensionSectionBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type fails with ClassCastException even when the
    // child exists.
    ExtensionSection ExtensionSection = (ExtensionSection) rootView;
    int id;
    // Leaving this block reports the id of the required child view that was not found.
    missingId: {
      id = R.id.extension_placeholder;
      LinearLayout extensionPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (extensionPlaceholder == null) {
        break missingId;
      }

      // The root is cast a second time for the private constructor; both fields end up pointing to
      // one view.
      return new ExtensionSectionBinding((ExtensionSection) rootView, ExtensionSection,
          extensionPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
