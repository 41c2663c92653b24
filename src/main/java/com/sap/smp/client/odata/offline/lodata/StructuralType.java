package com.sap.smp.client.odata.offline.lodata;

import java.util.List;
import java.util.Locale;

/**
 * Common type of entity types and complex types.
 */
public class StructuralType {
  /**
   * Handle of the native type. It must be set before the native getters in the constructor run.
   */
  private long handle;
  /**
   * Cached "namespace.name" string, computed once in the constructor and never updated.
   */
  private String qualifiedName;

  /**
   * Default constructor. Needed for the JNI code to create new instances of this in JNI
   *
   * @param handle the handle to the native StructuralType instance
   */
  StructuralType(final long handle) {
    // Assigned first because the native getters called next run on this instance.
    this.handle = handle;

    // If getNamespace() returned null, construction would fail with NullPointerException.
    String namespaceName = getNamespace().getName();
    String typeName = getName();
    // Locale null means no localization. For example, "NS" and "Customer" give "NS.Customer".
    this.qualifiedName = String.format((Locale) null, "%s.%s",
      namespaceName, typeName);
  }

  /**
   * Gets Qualified Name of this StructuralType
   *
   * @return String Qualified Name of this StructuralType
   */
  public String getQualifiedName() {
    return qualifiedName;
  }

  /**
   * Get the id of the structural type
   *
   * @return the id of the type
   */
  public native int getID();

  /**
   * Gets name of this StructuralType
   *
   * @return String the name of this StructuralType
   */
  public native String getName();

  /**
   * Gets the name space of this StructuralType
   *
   * @return Namespace namespace of this StructuralType
   */
  public native Namespace getNamespace();

  /**
   * Gets whether the type is an Open Type
   *
   * @return boolean true if the type is an Open Type, else false
   */
    public native boolean isOpenType();
    
  /**
   * Tells whether the given property is a simple key property
   *
   * @return true if the property is a simple key property
   */
  public native boolean isSimpleKeyProperty(Property property);

  /**
   * Gets the list of all Properties
   *
   * @return list of all Properties in order
   */
  public native List<Property> getProperties();

  /**
   * Gets a property by index or null if that index does not exist
   *
   * @param index for which the Property is required
   *
   * @return Property found at index or null if not found
   */
  public native Property getProperty(int index);

  /**
   * Gets a property by name or null if that name does not exist
   *
   * @param name for which the Property is required
   *
   * @return Property found by supplied name or null if not found
   */
  public native Property getProperty(String name);

  /**
   * Gets the list of all ComplexTypeProperties
   *
   * @return list of all ComplexTypeProperties in order
   */
  public native List<ComplexTypeProperty> getComplexTypeProperties();

  /**
   * Gets a ComplexTypeProperty by index or null if that index does not exist
   *
   * @param index for which the ComplexTypeProperty is required
   *
   * @return ComplexTypeProperty found at index or null if not found
   */
  public native ComplexTypeProperty getComplexTypeProperty(int index);

  /**
   * Gets a ComplexTypeProperty by name or null if that name does not exist
   *
   * @param name for which the ComplexTypeProperty is required
   *
   * @return ComplexTypeProperty found by supplied name or null if not found
   */
  public native ComplexTypeProperty getComplexTypeProperty(String name);

  /**
   * Gets the number of properties that are complex types
   *
   * @return the number of properties of Type Complex
   */
  public native int getNumberOfComplexTypeProperties();

  /**
   * Gets the list of collectionTypeProperties
   *
   * @return list of all CollectionProperties in order
   */
  public native List<CollectionTypeProperty> getCollectionTypeProperties();

  /**
   * Gets a CollectionProperty by index or null if that index does not exist
   *
   * @param index for which the CollectionProperty is required
   *
   * @return CollectionProperty found at index or null if not found
   */
  public native CollectionTypeProperty getCollectionTypeProperty(int index);

  /**
   * Gets a CollectionProperty by name or null if that name does not exist
   *
   * @param name for which the CollectionProperty is required
   *
   * @return CollectionProperty found by supplied name or null if not found
   */
  public native CollectionTypeProperty getCollectionTypeProperty(String name);

  /**
   * Gets the number of properties that are collection types
   *
   * @return the number of properties of Type Collection
   */
  public native int getNumberOfCollectionTypeProperties();

  /**
   * Gets the number of Properties
   *
   * @return number of properties
   */
  public native int getNumberOfProperties();

  /**
   * Gets the number of properties that are primitive types
   *
   * @return the number of properties of Type primitive
   */
  public native int getNumberOfPrimitiveProperties();
}
