package com.sap.smp.client.odata.offline.lodata;

/**
 * Represents a Collection property or type.
 */
public class CollectionType {

    /** Java handle to native UnifiedType object. */
    private long handle;

    /**
     * Gets the kind of items in this collection.
     *
     * @return Kind the kind of items in this collection
     */
    public UnifiedType.Kind getItemKind() {
        // The native kind id is mapped to the enum through Kind.fromID.
        return UnifiedType.Kind.fromID(jniGetItemKind());
    }

    /**
     * Gets the EDM simple type of the items in this collection.
     * @return The EDM simple type of the items.
     */
    public EdmType getItemEdmType() {
        // The native EDM type id is mapped through EdmType.fromID.
        return EdmType.fromID(jniGetItemEdmType());
    }

    /**
     * Gets the ComplexType of the items in this collection
     *
     * @return ComplexType the type of the items in this collection
     */
    public native ComplexType getItemComplexType();

    /**
     * Gets the EnumType of the items in this collection.
     *
     * @return EnumType the type of the items in this collection
     */
    public native EnumType getItemEnumType();

    /**
     * Raw kind id; getItemKind is the typed form.
     */
    public native int jniGetItemKind();

    /**
     * Raw EDM type id; getItemEdmType is the typed form.
     */
    public native int jniGetItemEdmType();

    /**
     * Default constructor. Needed for the JNI code to create new instances of
     * this in JNI
     *
     * @param handle
     *            the handle to the native UnifiedType instance
     */
    CollectionType(final long handle) {
        // Used by JNI to wrap an existing native object. Nothing new is allocated.
        this.handle = handle;
    }

    public CollectionType(UnifiedType anunifiedtype, ArenaAllocator anallocator) {
        // Allocates a new native collection type from the given arena allocator. This wrapper
        // keeps only the returned handle.
        handle = jniAllocNew(anunifiedtype, anallocator);
    }

    private native long jniAllocNew(UnifiedType anunifiedtype, ArenaAllocator anallocator);

}
