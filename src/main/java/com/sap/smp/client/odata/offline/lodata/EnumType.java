package com.sap.smp.client.odata.offline.lodata;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents enum property.
 *
 */
public class EnumType {

    /**
     * Handle of the native enum type. It must be set before any native getter is called.
     */
    private long handle;
    private String qualifiedName;
    private Map<String, EnumValue> enumValuesByName;

    /**
     * Instantiates this object.
     *
     * @param handle the reference to the associated native structure object
     */
    EnumType(final long handle) {
        this.handle = handle;
        // Assigned after the handle because the native getters are called on this instance. The
        // result is computed once, e.g. namespace "NS" and name "Color" give "NS.Color".
        this.qualifiedName = String.format((Locale) null, "%s.%s", getNamespace().getName(), getName());

        // Built once at construction, so later lookups never go back to native code. If two values
        // share a name, the last one put wins.
        enumValuesByName = new HashMap<String, EnumValue>();
        for (EnumValue enumValue : getEnumValues()) {
            enumValuesByName.put(enumValue.getName(), enumValue);
        }
    }

    /**
     * Gets Qualified Name of this EnumType
     *
     * @return String Qualified Name of this EnumType
     */
    public String getQualifiedName() {
        // Cached value computed in the constructor.
        return qualifiedName;
    }

    /**
     * Gets an EnumValue of this EnumType by name if the EnumType contains
     * an EnumValue with the name, else null
     *
     * @param name for which the Item is required
     * @return EnumValue found by supplied name, else null if not found
     */
    public EnumValue getEnumValueByName(String name) {
        // A case-sensitive HashMap lookup. An unknown name, or null, returns null.
        return enumValuesByName.get(name);
    }

    /**
     * Gets Name of this EnumType
     *
     * @return String Name of this EnumType
     */
    public native String getName();

    /**
     * Gets the name space of this EnumType
     *
     * @return Namespace namespace of this EnumType
     */
    public native Namespace getNamespace();

    /**
     * Obtain all values of this enum type
     *
     * @return the values of this enum type
     */
    private native List<EnumValue> getEnumValues();
}
