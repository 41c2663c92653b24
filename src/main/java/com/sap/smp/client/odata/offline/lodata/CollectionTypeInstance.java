package com.sap.smp.client.odata.offline.lodata;

import java.util.List;

/**
 * Represents a single row in a collection.
 */
public class CollectionTypeInstance {
    // *** BEGIN NON-PUBLIC API ***

    /** Java handle to native CollectionTypeInstance object. */
    private long handle;

    /**
     * Instantiates this object.
     *
     * @param aHandle
     *            the reference to the associated native object in the store
     */
    CollectionTypeInstance(final long aHandle) {
        // Used by JNI to wrap an existing native row. Nothing new is allocated and no type check
        // is made here.
        this.handle = aHandle;
    }

    // *** END NON-PUBLIC API ***

    /**
     * Allocates a new collection instance.
     *
     * @param type the type for the row
     * @param allocator the allocator for the row data
     */
    public CollectionTypeInstance(CollectionType type, ArenaAllocator allocator) {
        // Creates a new, empty native row of the given collection type in the allocator's arena.
        // Values are added afterwards with the add methods. The Java object holds only the handle.
        handle = jniAllocNew(type, allocator);
    }

    /**
     * Returns the handle of the newly allocated native row.
     */
    private native long jniAllocNew(CollectionType type, ArenaAllocator allocator);

    /**
     * String value representing this object in JSON format.
     *
     * @return the JSON representation of this object
     */
    public native String getJsonValue();

    /**
     * Gets the list of simple values in this collection item.
     *
     * @return the list of simple values
     */
    public native List<Value> getSimpleValueList();

    /**
     * Adds a simple value to this collection item.
     *
     * @param value to be stored
     */
    public native void addSimpleValue(Value value);

    /**
     * Gets the list of enum values in this collection item.
     *
     * @return the list of enum values
     */
    public native List<EnumValue> getEnumValueList();

    /**
     * Adds an enum value to this collection item.
     *
     * @param enumValue to be stored
     */
    public native void addEnumValue(EnumValue enumValue);

    /**
     * Gets the list of complexType values in this collection item.
     *
     * @return the list of complexType values
     */
    public native List<ComplexTypeInstance> getComplexTypeInstanceList();

    /**
     * Adds a complex value to this collection item.
     *
     * @param complexValue to be stored
     */
    public native void addComplexInstance(ComplexTypeInstance complexValue);

    /**
     * Convenience test for whether values are encoded or decoded.
     * @return <code>true</code> if values are decoded
     */
    public native boolean isDecoded();

    /**
     * Set whether the values should be (recursively) encoded or decoded.
     * @param encode Encode the values if <code>true</code> or decode them if false.
     */
    public native void encode(boolean encode);
}
