/*
 * Casts any object to StructureBase and throws CastException naming the target type when it is not
 * one, which includes a null argument, since instanceof is false for null.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.StructureBase;
import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("StaticInitializerReferencesSubClass")
abstract class Any_as_data_StructureBase {
	public static StructureBase cast(final Object object) {
		if (!(object instanceof StructureBase))
			throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.StructureBase");
		return (StructureBase)object;
	}
}
