/*
 * Binds the timeline preview section layout: a TimelinePreviewSection root with a spacing view and
 * a TimelinePreviewView under it. inflate creates the root unattached, adds it to parent only on
 * request, then calls bind, which looks up both children by ID and throws naming the first missing
 * one. The root cast happens only after both lookups succeed.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.cloud.mobile.fiori.timeline.TimelinePreviewView;
import com.sap.mdk.client.ui.R;
import com.sap.mdk.client.ui.fiori.sections.views.TimelinePreviewSection;

public final class TimelinePreviewSectionBinding implements ViewBinding {
  @NonNull
  private final TimelinePreviewSection rootView;

  @NonNull
  public final View beforeSectionSpacing;

  @NonNull
  public final TimelinePreviewView timelinePreviewSection;

  private TimelinePreviewSectionBinding(@NonNull TimelinePreviewSection rootView,
      @NonNull View beforeSectionSpacing, @NonNull TimelinePreviewView timelinePreviewSection) {
    this.rootView = rootView;
    this.beforeSectionSpacing = beforeSectionSpacing;
    this.timelinePreviewSection = timelinePreviewSection;
  }

  @Override
  @NonNull
  public TimelinePreviewSection getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelinePreviewSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelinePreviewSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the optional addView below is the only attachment; parent still
    // provides layout params when non-null.
    View root = inflater.inflate(R.layout.timeline_preview_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelinePreviewSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Spacing is checked before the preview view; if both are absent the error names the spacing
      // ID, because the block exits at its first failed lookup.
      id = R.id.before_section_spacing;
      View beforeSectionSpacing = ViewBindings.findChildViewById(rootView, id);
      if (beforeSectionSpacing == null) {
        break missingId;
      }

      id = R.id.timeline_preview_section;
      TimelinePreviewView timelinePreviewSection = ViewBindings.findChildViewById(rootView, id);
      if (timelinePreviewSection == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException only once
      // both children were found.
      return new TimelinePreviewSectionBinding((TimelinePreviewSection) rootView,
          beforeSectionSpacing, timelinePreviewSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
