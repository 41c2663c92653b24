/*
 * Applies mapper to each polygon of a MultiPolygonCoordinates and gathers the returned polygons,
 * in source order, into a separate collection pre-sized to the source length.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_MultiPolygonCoordinates {

    public static final MultiPolygonCoordinates call(MultiPolygonCoordinates this_, Function1<PolygonCoordinates, PolygonCoordinates> mapper) {
        MultiPolygonCoordinates result = new MultiPolygonCoordinates(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
