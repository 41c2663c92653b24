/*
 * Binds the empty_section layout, whose root is an EmptySection containing an AppCompatTextView
 * with id emptySectionText. bind casts the root, finds that text view and throws a
 * NullPointerException naming the id if it is absent; otherwise the cast root fills both rootView
 * and emptySection. inflate creates the view, may attach it to parent, and then calls bind.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.EmptySection;

public final class EmptySectionBinding implements ViewBinding {
  @NonNull
  private final EmptySection rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final EmptySection emptySection;

  /**
   * Required: a binding is never created without this text view.
   */
  @NonNull
  public final AppCompatTextView emptySectionText;

  private EmptySectionBinding(@NonNull EmptySection rootView, @NonNull EmptySection emptySection,
      @NonNull AppCompatTextView emptySectionText) {
    this.rootView = rootView;
    this.emptySection = emptySection;
    this.emptySectionText = emptySectionText;
  }

  @Override
  @NonNull
  public EmptySection getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySectionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The root is cast before the lookup, so a root of the wrong class throws ClassCastException
      // before the missing-child check runs.
      EmptySection emptySection = (EmptySection) rootView;

      id = R.id.emptySectionText;
      AppCompatTextView emptySectionText = ViewBindings.findChildViewById(rootView, id);
      if (emptySectionText == null) {
        break missingId;
      }

      return new EmptySectionBinding((EmptySection) rootView, emptySection, emptySectionText);
    }
    // Reached only after a break; id then holds emptySectionText, the one child checked here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
