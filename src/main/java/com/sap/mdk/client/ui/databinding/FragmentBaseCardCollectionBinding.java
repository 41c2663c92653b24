/*
 * Base data-binding class for fragment_base_card_collection, exposing its ComposeView as a field.
 * Each static factory resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout id and a binding component. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the result is cast to this type. The concrete
 * instance, with its flag handling, is a subclass; this class only holds the view field and the
 * factories.
 */
package com.sap.mdk.client.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sap.mdk.client.ui.R;

@SuppressWarnings("DeprecatedIsStillUsed")
public abstract class FragmentBaseCardCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  /**
   * _localFieldCount is the number of observed local fields that the parent class tracks; the
   * subclass shown passes 0.
   */
  protected FragmentBaseCardCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static FragmentBaseCardCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point; it supplies the default component so callers never pass one
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseCardCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the concrete binding; root and attachToRoot have the same meaning as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<FragmentBaseCardCollectionBinding>inflateInternal(inflater, R.layout.fragment_base_card_collection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBaseCardCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseCardCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, the same as the three-argument form called
    // with null and false.
    return ViewDataBinding.<FragmentBaseCardCollectionBinding>inflateInternal(inflater, R.layout.fragment_base_card_collection, null, false, component);
  }

  @NonNull
  public static FragmentBaseCardCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseCardCollectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_base_card_collection; the result of the library bind is
    // cast to this type.
    return (FragmentBaseCardCollectionBinding)bind(component, view, R.layout.fragment_base_card_collection);
  }
}
