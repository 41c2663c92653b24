/*
 * Binds the calendar_section layout, whose root is a CalendarSection containing a LinearLayout
 * with id calendar_inner_view. bind casts the root, looks up that child and builds the binding
 * only when the child exists; otherwise it throws a NullPointerException naming the missing id.
 * inflate creates the view, may attach it, and hands it to bind.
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
import com.sap.mdk.client.ui.fiorijc.sections.views.CalendarSection;

public final class CalendarSectionBinding implements ViewBinding {
  @NonNull
  private final CalendarSection rootView;

  /**
   * Same instance as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final CalendarSection CalendarSection;

  /**
   * Required child: bind throws rather than build a binding without it.
   */
  @NonNull
  public final LinearLayout calendarInnerView;

  private CalendarSectionBinding(@NonNull CalendarSection rootView,
      @NonNull CalendarSection CalendarSection, @NonNull LinearLayout calendarInnerView) {
    this.rootView = rootView;
    this.CalendarSection = CalendarSection;
    this.calendarInnerView = calendarInnerView;
  }

  @Override
  @NonNull
  public CalendarSection getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSectionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The cast runs before the child lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-id error can be reported.
      CalendarSection CalendarSection = (CalendarSection) rootView;

      id = R.id.calendar_inner_view;
      LinearLayout calendarInnerView = ViewBindings.findChildViewById(rootView, id);
      if (calendarInnerView == null) {
        break missingId;
      }

      return new CalendarSectionBinding((CalendarSection) rootView, CalendarSection,
          calendarInnerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
