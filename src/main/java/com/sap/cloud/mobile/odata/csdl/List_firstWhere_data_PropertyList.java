/*
 * Finds the first property in a PropertyList, scanning from an optional start index, for which the
 * test returns true, or returns null when none matches.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.PropertyList;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.IntMath;

abstract class List_firstWhere_data_PropertyList {
  public static Property call(PropertyList self, Function1<Property, Boolean> test) {
    // Searches from index 0.
    return call(self, test, 0);
  }

  public static Property call(PropertyList self, Function1<Property, Boolean> test, int start) {
    int _start_ = start;
    int _endExclusive_ = self.length();
    // Clamps start into 0..length. With length 5, start -3 gives begin 0, while start 9 gives
    // begin 5, so the loop never runs and null is returned.
    int _begin_ = IntMath.min(_endExclusive_, IntMath.max(0, _start_));
    for (int _index_ = _begin_; _index_ < _endExclusive_; ++_index_) {
      Property _element_ = self.get(_index_);
      if (test.call(_element_)) {
        return _element_;
      }
    }
    return null;
  }
}
