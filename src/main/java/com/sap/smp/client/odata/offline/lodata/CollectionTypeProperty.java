package com.sap.smp.client.odata.offline.lodata;

/**
 * Represents a property of a structural type which is a collection of simple or a collection of
 * complex values.
 */
public class CollectionTypeProperty {
  
  /** Java handle to native CollectionTypeProperty object. */
  private long handle;

  /**
   * Gets the CollectionType of this property.
   *
   * @return the CollectionType of this Property
   */
  public native CollectionType getItemType();

  /**
   * Gets the kind of items in this collection.
   *
   * @return Kind the kind of items in this collection
   */
  public UnifiedType.Kind getItemKind() {
      // The native kind id is converted through Kind.fromID, as in CollectionType.getItemKind.
      return UnifiedType.Kind.fromID(jniGetItemKind());
  }

  /**
   * Gets the Collection property name.
   *
   * @return the property name
   */
  public native String getName();

  /**
   * Gets nullable of this property.
   *
   * @return <code>true</code> if property is nullable
   */
  public native boolean isNullable();

  
  /**
   * Raw kind id; getItemKind is the typed form.
   */
  public native int jniGetItemKind();
  
  /**
   * Default constructor. Needed for the JNI code to create new instances of this in JNI
   * 
   * @param handle the handle to the native CollectionTypeProperty instance
   */
  CollectionTypeProperty(final long handle) {
    // Used by JNI to wrap an existing native property. Nothing new is allocated.
    this.handle = handle;
  }  
}
