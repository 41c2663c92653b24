package com.sap.smp.client.odata.offline.lodata;

import java.util.HashMap;

/**
* The {@code UnifiedType} object is a helper for parsing types out of a CSDL document.  It
* essentially is a union type of {@link EdmType}, {@link EnumType}, {@link ComplexType} and {@link CollectionType} with it's
* behavior and context depending by the value of it's {@link Kind}.
*
* ## Primitive Types
*
* A primitive type is easily instantiated given the EdmType.
* 
* ## Enumeration Types
* 
* An enum type does not map to an EdmType at all.  See [CSDL Enum Types](https://www.odata.org/documentation/odata-package/odata-common-schema-definition-language-csdl-complete-reference/odata-csdl-reference/#EnumTypes)
*
* ## Complex Types
* 
* A complex type is often used as a row value in a table.  See [CSDL Complex Types](https://www.odata.org/documentation/odata-package/odata-common-schema-definition-language-csdl-complete-reference/odata-csdl-reference/#ComplexTypes)
*
* # Allocation/Deallocation
* 
* A {@code UnifiedType} is allocated from the arena passed to its constructor.  Because of this, there
* isn't an @code dealloc() method.
*
* Creating a {@code UnifiedType} uses an arena internally.  When constructing from an E.g., a {@link ComplexType}, the {@link ComplexType} needs to be in the context
* of the arena that creates the {@code UnifiedType}.
*/
public class UnifiedType {
	/**
	 * Set once, either from the handle a native allocator returns or from the value passed to the
	 * package-private constructor.
	 */
	private long handle;

	private native long jniAllocNewByEdmType(int edmType, ArenaAllocator arena);
	private native long jniAllocNewByEnumType(EnumType enumType, ArenaAllocator arena);
	private native long jniAllocNewByComplexType(ComplexType complexType, ArenaAllocator arena);
	private native long jniAllocNewByCollectionType(CollectionType collectionType, ArenaAllocator arena);
	private native int jniGetEdmTypeId();

	public native int jniGetKindId();
	public native EnumType getEnumType();
	public native ComplexType getComplexType();
	public native CollectionType getCollectionType();

	/**
	 * Wraps a handle that already exists; nothing is allocated from an arena here.
	 */
	UnifiedType(long handle) {
		this.handle = handle;
	}

	/**
	 * The variants of a {@code UnifiedType}.  Used to determine which getter returns
	 * the particular type.
	 */
	public enum Kind {
		/**
		 * The value is a primitive type, the EDM type is returned in {@link UnifiedType#getEdmType()}
		 */
		PRIMITIVE(0),
		/**
		 * The value is a complex type, returned in {@link UnifiedType#getComplexType()}
		 */
		COMPLEX(1),
		/**
		 * The value is an enum type, returned in {@link UnifiedType#getEnumType()}
		 */
		ENUM(2),

		/**
		 * The value is a collection type, returned in {@link UnifiedType#getCollectionType()}
		 */
		COLLECTION(3);
		
		private static final HashMap<Integer, Kind> FROM_ID = new HashMap<Integer, Kind>();
		/**
		 * Numeric id as reported by jniGetKindId. Ids must stay unique, because a duplicate would
		 * overwrite the earlier constant in FROM_ID.
		 */
		private final int value;
		
		static {
			// Filled once when Kind is initialized, mapping each id to its constant.
			for (Kind type : Kind.values()) {
				FROM_ID.put(type.getValue(), type);
			}
		}

		/**
		 * Returns null for an id with no matching constant; no exception is thrown.
		 */
		public static Kind fromID(int value) {
			return FROM_ID.get(value);
		}

		Kind(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Constructor from an EDM type
	 * 
	 * @param edmType       The required EDM type
	 * @param arena          The arena the type is allocated from.
	 */
	public UnifiedType(EdmType edmType, ArenaAllocator arena) {
		// A null edmType throws NullPointerException here, before any native allocation.
		this.handle = jniAllocNewByEdmType(edmType.getValue(), arena);
	}

	/**
	 * Constructor from an {@link EnumType}
	 * 
	 * @param enumType       A parsed {@link EnumType}
	 * @param arena          The arena the type is allocated from.
	 */
	public UnifiedType(EnumType enumType, ArenaAllocator arena) {
		this.handle = jniAllocNewByEnumType(enumType, arena);
	}

	/**
	 * Constructor from an {@link ComplexType}
	 * 
	 * @param complexType       A parsed {@link ComplexType}
	 * @param arena          The arena the type is allocated from.
	 */
	public UnifiedType(ComplexType complexType, ArenaAllocator arena) {
		this.handle = jniAllocNewByComplexType(complexType, arena);
	}

	/**
	 * Constructor from an {@link CollectionType}
	 * 
	 * @param collectionType       The contained type as a {@link CollectionType}
	 * @param arena          The arena the type is allocated from.
	 */
	public UnifiedType(CollectionType collectionType, ArenaAllocator arena) {
		this.handle = jniAllocNewByCollectionType(collectionType, arena);
	}

	/**
	 * Returns the EDM type of the type.
	 * 
	 * @return   The EDM type this holds
	 */
	public EdmType getEdmType() {
		return EdmType.fromID(jniGetEdmTypeId());
	}

	/**
	 * Returns the {@link Kind} of the type.
	 * 
	 * @return   The kind of type this holds
	 */
	public Kind getKind() {
		// Can return null if the native kind id has no Kind constant, so check for null before
		// switching on the result.
		return Kind.fromID(jniGetKindId());
	}

}
