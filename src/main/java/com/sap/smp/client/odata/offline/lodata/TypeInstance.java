package com.sap.smp.client.odata.offline.lodata;

import java.util.List;

/**
 * Base wrapper for native type instances. The protected no-arg constructor leaves the handle at 0
 * for subclasses to set.
 */
public class TypeInstance {

    // *** BEGIN NON-PUBLIC API ***

    /** Java handle to native StructuralTypeInstance object. */
    protected long handle;

    /**
     * Instantiates this object.
     */
    protected TypeInstance() {
    }

    /**
     * Instantiates this object.
     *
     * @param aHandle
     *            the reference to the associated native object in the store
     */
    TypeInstance(final long aHandle) {
        // Wraps an existing native instance. Nothing new is allocated.
        this.handle = aHandle;
    }

    // *** END NON-PUBLIC API ***

    // set value of property in Type Instance
    public native void setProperty(Property property, Value value);

    // get a Value of property in Type Instance
    public native Value getProperty(Property property);

    /**
     * Gets the stream metadata
     *
     * @param structuralType
     *            the structural type
     * @param streamProperty
     *            the Property denoting the stream
     *
     * @return the stream metadata
     */
    public native StreamPropertyMetadata getStreamPropertyMetadata(StructuralType structuralType,
            Property streamProperty);

    // set ComplexTypeInstance as a property of current type instance.
    public native void setComplexProperty(ComplexTypeProperty property, ComplexTypeInstance complexInstance);

    // get ComplexTypeInstance value from current type instance.
    public native ComplexTypeInstance getComplexProperty(ComplexTypeProperty property);

    /**
     * Stores the collection instance under the given collection property of this instance.
     */
    public native void setCollectionProperty(CollectionTypeProperty propertyCollection,
            CollectionTypeInstance collectionInstance);

    /**
     * Reads the collection instance stored under the given collection property.
     */
    public native CollectionTypeInstance getCollectionProperty(CollectionTypeProperty propertyCollection);

    /**
     * Adds a dynamic property instance to this type instance; its name comes from the instance.
     */
    public native void setDynamicTypeInstance(DynamicTypeInstance dynamicTypeInstance);

    /**
     * Looks up a dynamic property instance by its name.
     */
    public native DynamicTypeInstance getDynamicTypeInstance(String name);

    /**
     * Returns all dynamic property instances of this type instance.
     */
    public native List<DynamicTypeInstance> getDynamicTypeInstances();

}
