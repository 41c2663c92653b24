/*
 * Produces a new MultiPointCoordinates by applying mapper to every point of the source in index
 * order; the result has one entry per source point.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_MultiPointCoordinates {

    public static final MultiPointCoordinates call(MultiPointCoordinates this_, Function1<PointCoordinates, PointCoordinates> mapper) {
        MultiPointCoordinates result = new MultiPointCoordinates(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
