/*
 * Creates a new LineStringCoordinates whose points are mapper's output for each source point, kept
 * in source order; the source and an empty input stay as they are.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_LineStringCoordinates {

    public static final LineStringCoordinates call(LineStringCoordinates this_, Function1<PointCoordinates, PointCoordinates> mapper) {
        LineStringCoordinates result = new LineStringCoordinates(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
