/*
 * Copies a ParameterList into a new list, replacing each parameter with mapper's result and
 * keeping positions unchanged.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_ParameterList {

    public static final ParameterList call(ParameterList this_, Function1<Parameter, Parameter> mapper) {
        ParameterList result = new ParameterList(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
