package com.sap.smp.client.odata.offline.lodata;

/**
 * Represents an instance of dynamic property.
 *
 */
public class DynamicTypeInstance {
    // *** BEGIN NON-PUBLIC API ***

    /** Java handle to native DynamicTypeInstance object. */
    protected long handle;

    // Constructor needed for the JNI code to create new instances in JNI
    /**
     * Instantiates this object.
     *
     * @param aHandle
     *            the reference to the associated native object in the store
     */
    DynamicTypeInstance(final long aHandle) {
        // Used by JNI to wrap an existing native instance. The handle is protected, so subclasses
        // in the package hierarchy can read it.
        this.handle = aHandle;
    }

    // *** END NON-PUBLIC API ***

    /**
     * Gets name of this DynamicTypeProperty
     *
     * @return String the name of this DynamicTypeProperty
     */
    public native String getName();

    /**
     * Gets InstanceType of this DynamicTypeProperty
     *
     * @return UnifiedType the type of this instance
     */
    public native UnifiedType getType();

    /**
     * Gets the value of this DynamicTypeProperty
     *
     * @return Value the value of this DynamicTypeProperty
     */
    public native Value getValue();

    /**
     * Gets ComplexTypeInstance of this DynamicTypeProperty
     *
     * @return ComplexTypeInstance if DynamicTypeProperty is complex
     */
    public native ComplexTypeInstance getComplexTypeInstance();

    /**
     * Gets CollectionTypeInstance of this DynamicTypeProperty
     *
     * @return CollectionTypeInstance of this DynamicTypeProperty
     */
    public native CollectionTypeInstance getCollectionTypeInstance();

   
    // create an instance of PrimitiveDynamicTypeProperty.
    private native long jniAllocNewByEdm(String name, int aEdmType, Value value, ArenaAllocator arenaAllocator);
    /**
     * Allocates a new dynamic property instance.
     *
     * @param name
     *            the name of the dynamic property
     * @param aEdmType
     *            the Edm type of the dynamic property
     * @param value
     *            the value
     * @param arenaAllocator
     *            the owning arena
     */
    public DynamicTypeInstance(String name, EdmType aEdmType, Value value, ArenaAllocator arenaAllocator) {
        // The EdmType is passed to native code as its int value. A null aEdmType throws
        // NullPointerException before the native call.
        handle = jniAllocNewByEdm(name, aEdmType.getValue(), value, arenaAllocator);
    }


    // create an instance of EnumTypeDynamicTypeProperty.
    private native long jniAllocNewByEnum(String name, EnumType enumType, EnumValue enumValue, ArenaAllocator arenaAllocator);
    /**
     * Allocates a new dynamic property instance.
     *
     * @param name
     *            the name of the dynamic property
     * @param enumType
     *            the enum type of the dynamic property
     * @param enumValue
     *            the value
     * @param arenaAllocator
     *            the owning arena
     */
    public DynamicTypeInstance(String name, EnumType enumType, EnumValue enumValue, ArenaAllocator arenaAllocator) {
        // Chosen by overload resolution on the argument types. Passing untyped null literals as
        // the second and third arguments would make these constructors ambiguous at compile time.
        handle = jniAllocNewByEnum(name, enumType, enumValue, arenaAllocator);
    }


    // create an instance of ComplexTypeDynamicTypeProperty.
    private native long jniAllocNewByComplex(String name, ComplexType complexType, ComplexTypeInstance structInstance,
            ArenaAllocator arenaAllocator);
    /**
     * Allocates a new dynamic property instance.
     *
     * @param name
     *            the name of the dynamic property
     * @param structuralType
     *            the complex type of the dynamic property
     * @param structInstance
     *            the complex type instance of the dynamic property
     * @param arenaAllocator
     *            the owning arena
     */
    public DynamicTypeInstance(String name, ComplexType structuralType, ComplexTypeInstance structInstance,
            ArenaAllocator arenaAllocator) {
        // The complex type and its instance are handed to native code together with the arena that
        // owns the new object.
        handle = jniAllocNewByComplex(name, structuralType, structInstance, arenaAllocator);
    }


    // create an instance of CollectionTypeDynamicTypeProperty.
    private native long jniAllocNewByCollection(String name, CollectionType collectionType,
            CollectionTypeInstance collectionInstance, ArenaAllocator arenaAllocator);
    /**
     * Allocates a new dynamic property instance.
     *
     * @param name  the name of the dynamic property
     * @param collectionType  the Collection type of the dynamic property
     * @param collectionInstance the value
     * @param arenaAllocator the owning arena
     */
    public DynamicTypeInstance(String name, CollectionType collectionType, CollectionTypeInstance collectionInstance,
            ArenaAllocator arenaAllocator) {
        // Native allocation for the collection variant. Like the other constructors, the wrapper
        // stores only the returned handle.
        handle = jniAllocNewByCollection(name, collectionType, collectionInstance, arenaAllocator);
    }
}
