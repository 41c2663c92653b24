/*
 * Holds the views of the popover dialog layout: a LinearLayout root plus a list, a message text
 * and a title text, so callers can reach them without repeated lookups. Instances come only from
 * the static factories. inflate builds the view tree and passes its root to bind. bind looks up
 * each required child by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class PopoverDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView popoverList;

  public final TextView popoverMessage;

  public final TextView popoverTitle;

  private PopoverDialogBinding(LinearLayout rootView, ListView popoverList, TextView popoverMessage,
      TextView popoverTitle) {
    this.rootView = rootView;
    this.popoverList = popoverList;
    this.popoverMessage = popoverMessage;
    this.popoverTitle = popoverTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller must
   * add it to a ViewGroup itself.
   */
  @NonNull
   public static PopoverDialogBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, a non-null parent is still used to build the root's layout params.
   * With attachToParent true, parent must be non-null, because addView is then called on it.
   */
  @NonNull

   public static PopoverDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.popover_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static PopoverDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so a break leaves the id of the first missing view for
    // the error message below. Lookups run in order: list, message, title.
    missingId: {
      id = R.id.popoverList;
      ListView popoverList = ViewBindings.findChildViewById(rootView, id);
      if (popoverList == null) {
        break missingId;
      }

      id = R.id.popoverMessage;
      TextView popoverMessage = ViewBindings.findChildViewById(rootView, id);
      if (popoverMessage == null) {
        break missingId;
      }

      id = R.id.popoverTitle;
      TextView popoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (popoverTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new PopoverDialogBinding((LinearLayout) rootView, popoverList, popoverMessage,
          popoverTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
