/*
 * Builds a new StringList holding the mapping applied to each source element in order, and leaves
 * the source list unchanged.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_mapTo_data_StringList_StringList {
  public static StringList call(StringList self, Function1<String, String> mapping) {
    // The result is sized to the source length because exactly one output is added per input.
    StringList result = new StringList(self.length());
    for (int _index_ = 0, _end_ = self.length(); _index_ < _end_; ++_index_) {
      result.add(mapping.call(self.get(_index_)));
    }
    return result;
  }
}
