/*
 * Maps layout resource ids and root-view tags to binding classes for two card-collection fragment
 * layouts, so a bound view gets the right binding object. A layout id is first turned into a small
 * internal constant through a lookup table. The root view's tag must then equal the expected tag
 * string, or an exception is thrown. The reverse lookups, tag to layout and binding id to name,
 * live in nested holder classes, and collectDependencies lists four further mappers from other
 * libraries.
 */
package com.sap.mdk.client.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sap.mdk.client.ui.databinding.FragmentBaseCardCollectionBindingImpl;
import com.sap.mdk.client.ui.databinding.FragmentObjectCardCollectionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTBASECARDCOLLECTION = 1;

  private static final int LAYOUT_FRAGMENTOBJECTCARDCOLLECTION = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled here; the
   * internal constants start at 1 so they never clash with it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_card_collection, LAYOUT_FRAGMENTBASECARDCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_object_card_collection, LAYOUT_FRAGMENTOBJECTCARDCOLLECTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_object_card_collection gives 2 and reaches the second case, while
    // any other layout id gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT_FRAGMENTBASECARDCOLLECTION: {
          // Only the exact tag string is accepted; a tagged view with any other tag throws instead
          // of falling through to null.
          if ("layout/fragment_base_card_collection_0".equals(tag)) {
            return new FragmentBaseCardCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_card_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOBJECTCARDCOLLECTION: {
          if ("layout/fragment_object_card_collection_0".equals(tag)) {
            return new FragmentObjectCardCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_object_card_collection is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) return null;

    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unregistered id; only id 0 is registered, as "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.fiori.DataBinderMapperImpl());
    result.add(new com.sap.cloud.mobile.fiori.chart.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_base_card_collection_0", com.sap.mdk.client.ui.R.layout.fragment_base_card_collection);
      sKeys.put("layout/fragment_object_card_collection_0", com.sap.mdk.client.ui.R.layout.fragment_object_card_collection);
    }
  }
}
