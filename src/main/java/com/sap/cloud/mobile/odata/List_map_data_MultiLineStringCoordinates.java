/*
 * Transforms each line string of a MultiLineStringCoordinates through mapper, collecting the
 * results in order into a new collection sized to the source length.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_MultiLineStringCoordinates {

    public static final MultiLineStringCoordinates call(MultiLineStringCoordinates this_, Function1<LineStringCoordinates, LineStringCoordinates> mapper) {
        MultiLineStringCoordinates result = new MultiLineStringCoordinates(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
