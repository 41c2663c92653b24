/*
 * Binds the timeline section layout: a TimelineSection root with a spacing view and a TimelineView
 * under it. inflate creates the root unattached, attaches it to parent only on request, and calls
 * bind, which looks up both children by ID and throws naming the first missing one.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.timeline.TimelineView;
import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.TimelineSection;

public final class TimelineSectionBinding implements ViewBinding {
  @NonNull
  private final TimelineSection rootView;

  @NonNull
  public final View beforeSectionSpacing;

  @NonNull
  public final TimelineView timelineSection;

  private TimelineSectionBinding(@NonNull TimelineSection rootView,
      @NonNull View beforeSectionSpacing, @NonNull TimelineView timelineSection) {
    this.rootView = rootView;
    this.beforeSectionSpacing = beforeSectionSpacing;
    this.timelineSection = timelineSection;
  }

  @Override
  @NonNull
  public TimelineSection getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order, spacing then timeline; id is reassigned before each so the message
      // at the end reports the ID that failed, for example R.id.timeline_section when only the
      // timeline view is missing.
      id = R.id.before_section_spacing;
      View beforeSectionSpacing = ViewBindings.findChildViewById(rootView, id);
      if (beforeSectionSpacing == null) {
        break missingId;
      }

      id = R.id.timeline_section;
      TimelineView timelineSection = ViewBindings.findChildViewById(rootView, id);
      if (timelineSection == null) {
        break missingId;
      }

      return new TimelineSectionBinding((TimelineSection) rootView, beforeSectionSpacing,
          timelineSection);
    }
    // getResourceName turns the failed int ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
