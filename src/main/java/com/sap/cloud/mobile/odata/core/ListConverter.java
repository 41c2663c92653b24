package com.sap.cloud.mobile.odata.core;

import java.util.List;

/**
 * Views a list under the element type of a generated class.
 */
public abstract class ListConverter {
    @SuppressWarnings("unchecked")
    public static <T> List<T> convert(List<?> list) {
        return (List<T>) list;
    }
}
