/*
 * Binds the popover item layout, a RelativeLayout row with an icon and a title text. inflate
 * creates the row and then calls bind. bind requires both children and names the first missing one
 * in a NullPointerException.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;

public final class PopoverItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView itemIcon;

  public final TextView itemTitle;

  private PopoverItemBinding(RelativeLayout rootView, ImageView itemIcon, TextView itemTitle) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
   public static PopoverItemBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only required when attachToParent is true. Otherwise it just supplies layout params,
   * so a row can be inflated for a list without being attached.
   */
  @NonNull

   public static PopoverItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.popover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

   public static PopoverItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon first, then title. If the icon is absent, the title is never searched and
    // the error names the icon id.
    missingId: {
      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new PopoverItemBinding((RelativeLayout) rootView, itemIcon, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
