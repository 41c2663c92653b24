/*
 * Binds list_picker_fragment_container, a LinearLayout root holding a FrameLayout with id
 * list_picker_fragment_layout. inflate builds the tree, attaches it through addView only when
 * attachToParent is true, and hands it to bind. bind requires the FrameLayout; without it, it
 * throws a NullPointerException naming the id.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class ListPickerFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The FrameLayout child found by bind; it is a different object from the root, which is cast to
   * LinearLayout.
   */
  @NonNull
  public final FrameLayout listPickerFragmentLayout;

  private ListPickerFragmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout listPickerFragmentLayout) {
    this.rootView = rootView;
    this.listPickerFragmentLayout = listPickerFragmentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPickerFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPickerFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_picker_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPickerFragmentContainerBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the ID of the one not found.
    int id;
    // There is only one lookup, so when the block is left early, id always equals
    // list_picker_fragment_layout.
    missingId: {
      id = R.id.list_picker_fragment_layout;
      FrameLayout listPickerFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (listPickerFragmentLayout == null) {
        break missingId;
      }

      // The cast comes after the child check, so a missing child is reported before a wrong root
      // type would be.
      return new ListPickerFragmentContainerBinding((LinearLayout) rootView,
          listPickerFragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
