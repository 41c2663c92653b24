/*
 * Binds the fragment_launch_screen layout, whose root ConstraintLayout is itself the
 * step_launch_screen view. The inflate overloads inflate the layout detached, attach it on
 * request, and pass it to bind. bind rejects a null root, then casts it once and uses it for both
 * fields.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sap.mdk.client.ui.R;

public final class FragmentLaunchScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as rootView, because the layout's root carries this id; no child lookup takes
   * place.
   */
  @NonNull
  public final ConstraintLayout stepLaunchScreen;

  private FragmentLaunchScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout stepLaunchScreen) {
    this.rootView = rootView;
    this.stepLaunchScreen = stepLaunchScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaunchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaunchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that root is the ConstraintLayout itself, not the parent that
    // attaching would return.
    View root = inflater.inflate(R.layout.fragment_launch_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaunchScreenBinding bind(@NonNull View rootView) {
    // No child lookup follows, so this explicit check is the only thing that gives a null root a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    ConstraintLayout stepLaunchScreen = (ConstraintLayout) rootView;

    return new FragmentLaunchScreenBinding((ConstraintLayout) rootView, stepLaunchScreen);
  }
}
