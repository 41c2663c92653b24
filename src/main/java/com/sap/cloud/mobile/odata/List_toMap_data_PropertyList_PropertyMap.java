/*
 * Turns a PropertyList into a PropertyMap, keying each property by the key function and storing
 * the value function's result. A later property with a repeated key is set after the earlier one.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_toMap_data_PropertyList_PropertyMap {

    public static final PropertyMap call(PropertyList this_, Function1<Property, String> key, Function1<Property, Property> value) {
        PropertyMap result = new PropertyMap(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            Property item = this_.get(index);
            result.set(key.call(item), value.call(item));
        }
        return result;
    }

}
