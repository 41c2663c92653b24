/*
 * Returns a new PolygonCoordinates whose rings are mapper's results for the source rings, one per
 * ring, in the same order as the source.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_PolygonCoordinates {

    public static final PolygonCoordinates call(PolygonCoordinates this_, Function1<LineStringCoordinates, LineStringCoordinates> mapper) {
        PolygonCoordinates result = new PolygonCoordinates(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
