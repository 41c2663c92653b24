/*
 * Represents a data path as a chain of DataPath nodes, each holding a link to its parent plus one
 * kind of segment: a defined property, a dynamic property name, a lambda variable, an entity set,
 * or a list of segments that is already split. A node can also be narrowed by an entity key or an
 * item index. Static factories create root nodes, and path and dynamicPath append a child that
 * points back at the receiver, so a chain is read from leaf to root. toString, getRootPath,
 * getSegmentCount and changeRoot walk these parent links. atIndex and withKey change the receiver
 * in place, while withParent and copyMutable return new chains.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * A path into an <code>EntityValue</code> such as <code>/Room</code> or <code>/Person/address/streetname</code>.
 */
public class DataPath extends PropertyPath implements BindingPath {


// Public



	public DataPath atIndex(int index) {
		// Mutates and returns the receiver rather than a copy, so every holder of this node sees
		// the index; toString renders it as "(index)" only when no entity key is set.
		_itemIndex = index;
		return this;
	}

	public static DataPath castOptional(DataValue instance) {
		return Any_asNullable_data_DataPath.cast(instance);
	}

	public static DataPath castRequired(DataValue instance) {
		return Any_as_data_DataPath.cast(instance);
	}

	public DataPath changeRoot(DataPath root) {
		PropertyList list = new PropertyList();
		DataPath dpath = this;
		// Collects defined properties from the leaf upward and stops at the first node without a
		// parent or without a defined property, so the root's own property is dropped. Example:
		// for A/B/C the list becomes [C, B], and A is replaced by the new root.
		while (dpath.getParentPath() != null && dpath.getDefinedProperty() != null) {
			list.add(NullableObject.getValue(dpath.getDefinedProperty()));
			dpath = NullableObject.getValue(dpath.getParentPath());
		}
		DataPath expr = root;
		// Replays the collected properties from last to first, so with root R the example above
		// rebuilds R/B/C.
		while (!list.isEmpty()) {
			expr = expr.path(list.last());
			list.removeLast();
		}
		return expr;
	}

	void clearParentPath() {
		this._parent = null;
	}

	/**
	 * Return a mutable deep copy of this data value. Includes any child values. Use the {@code copyImmutable} method to return an immutable deep copy. For value types, may return the same instance.
	 */
	@Override
	public DataValue copyMutable() {
		// Deep-copies the entity key, the whole parent chain (through cloneMutable) and the lambda
		// value. The properties, entity set, lambda type and segments list are passed by reference
		// and shared with the copy. The raw _type is passed instead of getPathType, so a zero type
		// is derived again in the copy.
		return create(
			_entityKey != null ? NullableObject.getValue(_entityKey).copyMutable() : null,
			Any_asNullable_data_DataPath.cast(DataValue.cloneMutable(_parent)),
			this.getDynamicProperty(),
			this.getDefinedProperty(),
			_type,
			this.getItemIndex(),
			this.getLambdaVariable(),
			_segments,
			_entitySet,
			this.getLambdaType(),
			DataValue.cloneMutable(this.getLambdaValue())
		);
	}

	public String dotString() {
		// Example: of(Person).path(address) renders as "Person/address", which becomes
		// "Person.address".
		return StringFunction.replaceAll(this.toString(), "/", ".");
	}

	public DataPath dynamicPath(String property) {
		Property s = this.getDefinedProperty();
		// A defined child is returned only when the current node's defined property has a
		// structure type that declares the name; dynamic, lambda and entity-set nodes always yield
		// dynamic children.
		if (s != null) {
			DataType type = s.getType();
			if (type instanceof StructureType) {
				Property p = ((StructureType)type).getPropertyMap().get(property);
				if (p != null) {
					return this.path(p);
				}
			}
		}
		return createDynamicChild(this, property);
	}

	/**
	 * Constructor for from EntitySet.
	 */
	public static DataPath from(EntitySet entitySet) {
		return createFromSet(entitySet);
	}

	@Override
	public DataType getDataType() {
		int type = this.getPathType();
		// The codes 57 through 62 are returned as their own data type, and any other path type
		// falls back to the generic path type.
		switch (type) {
			// path type codes that are also data type codes
			case 57: case 58: case 59:
			case 60: case 61: case 62:
				return DataType.forCode(type);
			default:
				return PathDataType.PATH;
		}
	}

	/**
	 * The property of the last constant path segment.
	 */
	public final Property getDefinedProperty() {
		return this.definedProperty_;
	}

	/**
	 * The value of the last dynamic path segment.
	 */
	public final String getDynamicProperty() {
		return this.dynamicProperty_;
	}

	public EntityKey getEntityKey() {
		return this._entityKey;
	}

	public EntitySet getEntitySet() {
		return this._entitySet;
	}

	public Integer getItemIndex() {
		return this._itemIndex;
	}

	public final StructureType getLambdaType() {
		return this.lambdaType_;
	}

	final DataValue getLambdaValue() {
		return this.lambdaValue_;
	}

	public final String getLambdaVariable() {
		return this.lambdaVariable_;
	}

	/**
	 * The parent path of this path, if any.
	 */
	public DataPath getParentPath() {
		return this._parent;
	}

	public StringList getPathSegments() {
		// The rendered path is split on "/" once, made immutable and cached; after this,
		// hasSegments returns true and toString uses the cached list unless an entity set is
		// present.
		if (this._segments == null) {
			StringList ls = StringList.split(this.toString(), "/");
			ls.makeImmutable();
			this._segments = ls;
		}
		return NullableObject.getValue(this._segments);
	}

	public int getPathType() {
		// an explicitly set type wins; otherwise derive it from the defined property
		if (this._type != 0) return this._type;
		Property s = this.getDefinedProperty();
		if (s != null) {
			DataType type = s.getType();
			if (!type.isEntity() && !type.isEntityList())
				return 59;
			return 60;
		}
		return 62;
	}

	/**
	 * The root path of this path.
	 */
	public DataPath getRootPath() {
		DataPath p = this.getParentPath();
		// Recurses up the parent links, so the depth of the call stack grows with the length of
		// the chain.
		if (p != null) return p.getRootPath();
		return this;
	}

	/**
	 * The root property of this path.
	 */
	public Property getRootProperty() {
		DataPath p = this.getParentPath();
		if (p != null) return p.getRootProperty();
		// Yields null when the root node is dynamic, a lambda, an entity set or a segments path,
		// because none of these sets a defined property.
		return this.getDefinedProperty();
	}

	/**
	 * The total number of segments in this path.
	 */
	public int getSegmentCount() {
		DataPath p = this.getParentPath();
		// Counts nodes in the parent chain, not entries in _segments: of(A).path(B).path(C) gives
		// 3, and a path built by withSegments counts as 1.
		if (p != null) return 1 + p.getSegmentCount();
		return 1;
	}

	public boolean hasSegments() {
		// True for paths built by withSegments and for any path whose getPathSegments has already
		// run.
		return this._segments != null;
	}

	public boolean isNavigation() {
		return this.getDataType().getCode() == DataType.NAVIGATION_PATH;
	}

	public boolean isNavigationProperty() {
		return this.isNavigationProperty(null);
	}

	public boolean isNavigationProperty(Property property) {
		// Holds only for a single-node path; when a property is given, the node's defined property
		// must also match it according to NullableObject.hasValue.
		if (property == null)
			return
				this.getParentPath() == null &&
				this.getDefinedProperty() != null &&
				NullableObject.getValue(this.getDefinedProperty()).isNavigation();
		else
			return
				this.getParentPath() == null &&
				NullableObject.hasValue(this.getDefinedProperty(), property) &&
				NullableObject.getValue(this.getDefinedProperty()).isNavigation();
	}

	public boolean isProperty() {
		return this.isProperty(null);
	}

	public boolean isProperty(Property property) {
		// Same single-node rule as isNavigationProperty, without the navigation check.
		if (property == null)
			return
				this.getParentPath() == null &&
				this.getDefinedProperty() != null;
		else
			return
				this.getParentPath() == null &&
				NullableObject.hasValue(this.getDefinedProperty(), property);
	}

	public boolean isStructural() {
		return this.getDataType().getCode() == DataType.STRUCTURAL_PATH;
	}

	public boolean isStructuralProperty() {
		return this.isStructuralProperty(null);
	}

	public boolean isStructuralProperty(Property property) {
		// Same single-node rule as isNavigationProperty, but it tests isStructural instead.
		if (property == null)
			return
				this.getParentPath() == null &&
				this.getDefinedProperty() != null &&
				NullableObject.getValue(this.getDefinedProperty()).isStructural();
		else
			return
				this.getParentPath() == null &&
				NullableObject.hasValue(this.getDefinedProperty(), property) &&
				NullableObject.getValue(this.getDefinedProperty()).isStructural();
	}

	/**
	 * Constructor for lambda.
	 */
	public static DataPath lambda(String lambdaVariable) {
		return lambda(lambdaVariable, null);
	}

	/**
	 * Constructor for lambda.
	 */
	public static DataPath lambda(String lambdaVariable, StructureType expressionType) {
		return createLambda(lambdaVariable, expressionType);
	}

	/**
	 * Constructor for property.
	 */
	public static DataPath of(Property property) {
		return createDefined(property);
	}

	/**
	 * Constructor for dynamic property.
	 */
	public static DataPath ofDynamic(String property) {
		return createDynamic(property);
	}

	public DataPath path(Property property) {
		return createChild(this, property);
	}

	/**
	 * Resolve the type of a path.
	 */
	public DataType resolveType() {
		Property s = this.getDefinedProperty();
		if (s != null) {
			DataType type = s.getType();
			EntityKey navigation = this.getEntityKey();
			Integer index = this.getItemIndex();
			// An entity key or an index selects one item, so a list-typed property resolves to its
			// item type. Example: a list property with atIndex(2) gives the item type, while the
			// same index on a non-list property gives unknown.
			if (navigation == null && index == null)
				return type;
			else if (type.isList())
				return type.getItemType();
			else
				return DataType.unknown;
		}
		return DataType.unknown;
	}

	/**
	 * Parse a list of segments into an entity path.
	 */
	public static DataPath toDynamic(StringList segments) {
		// An empty list is rejected. Because the first node is dynamic and has no defined
		// property, dynamicPath makes every later segment dynamic too, so ["Person", "address"]
		// yields two dynamic nodes.
		if (segments.isEmpty())
			throw UsageException.withMessage("No segments in data path");
		else {
			int count = segments.length();
			DataPath expr = DataPath.ofDynamic(segments.first());
			for (int x = 1; x < count; x++) {
				expr = expr.dynamicPath(segments.get(x));
			}
			return expr;
		}
	}

	/**
	 * Database property path syntax is <tt>LastName, ManagerId/Email/Mailbox, Colleague/LastName, Room/LastName</tt>.
	 */
	@Override
	public String toString() {
		EntityKey navigation = this.getEntityKey();
		Integer index = this.getItemIndex();
		// An entity key wins over an item index, and its map's string form is used as the suffix.
		String _navigation = navigation != null
			? navigation.getMap().toString()
			: index != null
				? CharBuffer.join2(CharBuffer.join2("(", IntFunction.toString(NullableInt.getValue(index))), ")")
				: "";
		EntitySet target = this.getEntitySet();
		// Order of precedence: the entity set's resource path, then the cached segments, then the
		// parent's string with "/" followed by the lambda variable, defined property name or
		// dynamic name. Example: of(Person).path(address).atIndex(2) gives "Person/address(2)".
		if (target != null)
			return CharBuffer.join2(target.getResourcePath(), _navigation);
		else if (this._segments != null)
			return CharBuffer.join2(this._segments.join("/"), _navigation);
		else {
			DataPath parent = this.getParentPath();
			String ps = parent != null ? CharBuffer.join2(parent.toString(), "/") : "";
			String lambdaName = this.getLambdaVariable();
			if (lambdaName != null)
				return CharBuffer.join3(ps, lambdaName, _navigation);
			else {
				Property defined = this.getDefinedProperty();
				if (defined != null)
					return CharBuffer.join3(ps, defined.getName(), _navigation);
				else {
					String dynamic = this.getDynamicProperty();
					if (dynamic != null)
						return CharBuffer.join3(ps, dynamic, _navigation);
					else
						return "INVALID_DATA_PATH";
				}
			}
		}
	}

	public DataPath withKey(EntityKey key) {
		// Like atIndex, this mutates the receiver, so every holder of the node sees the key.
		this._entityKey = key;
		return this;
	}

	/**
	 * Mutable copy safe for builder pattern.
	 */
	public DataPath withParent(DataPath parent) {
		// The whole chain is copied, and the new parent goes on the root of the copy. The original
		// chain is left unchanged, and only the copy gets the new parent.
		DataPath copy = Any_as_data_DataPath.cast(this.copyMutable());
		// The given parent is attached by reference and is not copied itself.
		copy.getRootPath()._parent = parent;
		return copy;
	}

	/**
	 * Constructor for segments string.
	 */
	public static DataPath withSegments(int pathType, StringList segments) {
		// The caller's list is copied before it is frozen, so later changes to that list do not
		// reach the path; pathType becomes the explicit _type that getPathType returns.
		StringList list = segments.copy();
		list.makeImmutable();
		return createSegments(pathType, list);
	}

	@Override
	public DataPath toPath() {
		return this;
	}

	@Override
	public DataValue unwrap() {
		return this;
	}


// Private


	private DataPath() {
	}



	private EntityKey _entityKey;
	private DataPath _parent;
	private String dynamicProperty_;
	private Property definedProperty_;
	/**
	 * Zero marks the type as unset, which makes getPathType derive it from the defined property.
	 */
	private int _type = 0;
	/**
	 * Null means no index; toString and resolveType treat null and a missing key as the plain,
	 * unnarrowed path.
	 */
	private Integer _itemIndex;
	private String lambdaVariable_;
	/**
	 * Comes either from withSegments or from the first call to getPathSegments.
	 */
	private StringList _segments;
	private EntitySet _entitySet;
	private StructureType lambdaType_;
	private DataValue lambdaValue_;



	/**
	 * Sets every field and is used by copyMutable; the lambda value goes through setLambdaValue.
	 */
	private static DataPath create(EntityKey entityKey, DataPath parent, String dynamicProperty, Property definedProperty, int type, Integer itemIndex, String lambdaVariable, StringList segments, EntitySet entitySet, StructureType lambdaType, DataValue lambdaValue) {
		DataPath result = new DataPath();
		result._entityKey = entityKey;
		result._parent = parent;
		result.dynamicProperty_ = dynamicProperty;
		result.definedProperty_ = definedProperty;
		result._type = type;
		result._itemIndex = itemIndex;
		result.lambdaVariable_ = lambdaVariable;
		result._segments = segments;
		result._entitySet = entitySet;
		result.lambdaType_ = lambdaType;
		result.setLambdaValue(lambdaValue);
		return result;
	}

	/**
	 * Each factory below sets only its own one or two fields and leaves the rest null or zero,
	 * which is what toString and getPathType branch on.
	 */
	private static DataPath createDynamicChild(DataPath parent, String dynamicProperty) {
		DataPath result = new DataPath();
		result._parent = parent;
		result.dynamicProperty_ = dynamicProperty;
		return result;
	}

	private static DataPath createFromSet(EntitySet entitySet) {
		DataPath result = new DataPath();
		result._entitySet = entitySet;
		return result;
	}

	private static DataPath createLambda(String lambdaVariable, StructureType lambdaType) {
		DataPath result = new DataPath();
		result.lambdaVariable_ = lambdaVariable;
		result.lambdaType_ = lambdaType;
		return result;
	}

	private static DataPath createDefined(Property definedProperty) {
		DataPath result = new DataPath();
		result.definedProperty_ = definedProperty;
		return result;
	}

	private static DataPath createDynamic(String dynamicProperty) {
		DataPath result = new DataPath();
		result.dynamicProperty_ = dynamicProperty;
		return result;
	}

	private static DataPath createChild(DataPath parent, Property definedProperty) {
		DataPath result = new DataPath();
		result._parent = parent;
		result.definedProperty_ = definedProperty;
		return result;
	}

	private static DataPath createSegments(int type, StringList segments) {
		DataPath result = new DataPath();
		result._type = type;
		result._segments = segments;
		return result;
	}

	final void setLambdaValue(DataValue lambdaValue) {
		this.lambdaValue_ = lambdaValue;
	}
}
