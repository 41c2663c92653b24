/*
 * Binds the version info layout: it finds a list view and two buttons below a ConstraintLayout
 * root and keeps them in public final fields. Both inflate methods inflate the layout and hand the
 * root to bind, which performs the lookups. The class holds no behavior beyond these references.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class ActivityVersionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button downloadLogButton;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button uploadOverridesJsonButton;

  private ActivityVersionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button downloadLogButton, @NonNull ListView listView,
      @NonNull Button uploadOverridesJsonButton) {
    this.rootView = rootView;
    this.downloadLogButton = downloadLogButton;
    this.listView = listView;
    this.uploadOverridesJsonButton = uploadOverridesJsonButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so attaching, when requested, happens through addView after
    // inflation. With a parent, the root still receives that parent's layout params.
    View root = inflater.inflate(R.layout.activity_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is download button, list view, then upload button. The labeled break exits at
    // the first missing one with id unchanged, so the message names exactly that view.
    missingId: {
      id = R.id.download_log_button;
      Button downloadLogButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadLogButton == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.upload_overrides_json_button;
      Button uploadOverridesJsonButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadOverridesJsonButton == null) {
        break missingId;
      }

      return new ActivityVersionInfoBinding((ConstraintLayout) rootView, downloadLogButton,
          listView, uploadOverridesJsonButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
