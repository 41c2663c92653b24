/*
 * Holds LegacyAssociationSet items in the untyped list of ListBase. add and set store items
 * directly, and get casts each stored object back through Any_as_csdl_LegacyAssociationSet.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.ListBase;

public class ListOfLegacyAssociationSet extends ListBase {
  public ListOfLegacyAssociationSet() {
    // The default initial capacity is 4.
    this(4);
  }

  public ListOfLegacyAssociationSet(int capacity) {
    super(capacity);
  }

  public final void add(LegacyAssociationSet item) {
    getUntypedList().add(item);
  }

  public final LegacyAssociationSet get(int index) {
    return Any_as_csdl_LegacyAssociationSet.cast(getUntypedList().get(index));
  }

  public final void set(int index, LegacyAssociationSet item) {
    getUntypedList().set(index, item);
  }

  /**
   * The shared empty list is built with Integer.MIN_VALUE as its capacity, the same value the
   * map's empty instance uses.
   */
  public static final ListOfLegacyAssociationSet empty = new ListOfLegacyAssociationSet(Integer.MIN_VALUE);
}
