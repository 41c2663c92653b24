package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFunction;

/**
 * An OData expand option.
 *
 * <p>An expand item describes one item of an expand list of data entities. Each item has a path and an optional
 * query.
 *
 */
public class ExpandItem {
	/**
	 * Required: getPath reads it through CheckProperty.isDefined. The query, by contrast, may stay
	 * null.
	 */
	private DataPath path;
	private DataQuery query;
	private boolean trackChanges = false;
	private boolean hidden = false;

	/**
	 * Creates an expand item for a property path.
	 *
	 * @param path A property path.
	 * @return An expand item.
	 */
	public static ExpandItem of(PropertyPath path) {
		return fromPath(path.toPath());
	}

	/**
	 * Copies this value.
	 *
	 * <p>The returned copy is mutable.
	 *
	 * @return A mutable copy.
	 */
	public ExpandItem copyMutable() {
		// Deep copy. The path is cloned mutably, and the query is copied only when present, so a
		// null query stays null. Both flags carry over unchanged.
		return fromAll(Any_as_data_DataPath.cast(DataValue.cloneMutable(this.getPath())),
	this.getQuery() == null ? null : NullableObject.getValue(this.getQuery()).copy(), getTrackChanges(), isHidden());
	}

	/**
	 * Creates an expand item.
	 *
	 * @param path A path.
	 * @return An expand item.
	 */
	private static ExpandItem fromPath(DataPath path) {
		ExpandItem it = new ExpandItem();
		it.setPath(path);
		return it;
	}

	/**
	 * The path of this expand item.
	 *
	 * @return A data path.
	 */
	public final DataPath getPath() {
		return CheckProperty.isDefined(this, "path", this.path);
	}

	/**
	 * The query option of this expand item.
	 *
	 * @return An OData query option.
	 */
	public final DataQuery getQuery() {
		return this.query;
	}

	/**
	 * Returns the query of this expand item.
	 *
	 * <p>If no query exists, a query is added to this item and returned.
	 */
	public DataQuery getRequiredQuery() {
		// Creates and stores a query on first use, so later calls return the same instance and
		// getQuery stops returning null.
		DataQuery q = this.getQuery();
		if (q == null) {
			q = new DataQuery();
			this.setQuery(q);
		}
		return q;
	}

	final boolean getTrackChanges() {
		return this.trackChanges;
	}

	/**
	 * Whether this item is hidden.
	 *
	 * @return A Boolean value.
	 */
	public final boolean isHidden() {
		return this.hidden;
	}

	/**
	 * Sets whether this item is hidden.
	 *
	 * @param h A Boolean value.
	 */
	public final void setHidden(boolean h) {
		this.hidden = h;
	}

	/**
	 * Sets the path of this expand item.
	 *
	 * @param p A path.
	 */
	public final void setPath(DataPath p) {
		this.path = p;
	}

	/**
	 * Sets the query of this expand item.
	 *
	 * @param q A query.
	 */
	public final void setQuery(DataQuery q) {
		this.query = q;
	}

	final void setTrackChanges(boolean changes) {
		this.trackChanges = changes;
	}

	/**
	 * Gets the property referenced by this item.
	 *
	 * <p>Returns <code>null</code> if the path of this item has a parent path.
	 *
	 * @return An OData property object, or <code>null</code>.
	 */
	public Property toProperty() {
		DataPath p = this.getPath();
		// Only a single-segment path (no parent) yields a property. A nested path gives null even
		// when its last segment names a property.
		return p.getParentPath() == null ? p.getDefinedProperty() : null;
	}

	/**
	 * Gets the property referenced by this item, or throws an exception if the path is not a simple property path.
	 *
	 * @return An OData property object.
	 */
	public Property toRequiredProperty() {
		Property p = this.toProperty();
		if (p == null) {
			// The message embeds this item's toString form, which includes the path.
			throw DataQueryException.withMessage(CharBuffer.join2("Expand item does not reference a simple property path: ",
	ObjectFunction.toString(this)));
		}
		return p;
	}

	/**
	 * Gets a string representation of this item.
	 *
	 * <p>The result describes this item as a map with a <code>"@type"</code> entry that gives the name of this
	 * class and a <code>"path"</code> entry. If this item has a query, then it is included as a <code>"query"</code>
	 * member.
	 *
	 * @return A string value.
	 */
	@Override
	public String toString() {
		AnyMap m = new AnyMap();
		m.set("@type", StringValue.of("ExpandItem"));
		m.set("path", StringValue.of(this.getPath().toString()));
		DataQuery q = this.getQuery();
		if (q != null) {
			// The "query" entry is left out entirely when no query is set.
			m.set("query", StringValue.of(q.toString()));
		}
		return m.toString();
	}

	/**
	 * Sets the query of this expand item.
	 *
	 * @param q A query.
	 * @return This expand item.
	 */
	public ExpandItem withQuery(DataQuery q) {
		// Mutates this item instead of returning a copy. Passing null clears any existing query.
		this.setQuery(q);
		return this;
	}

	/**
	 * Creates an expand item.
	 *
	 * @param path A path.
	 * @param query A query.
	 * @return An expand item.
	 */
	private static ExpandItem fromAll(DataPath path, DataQuery query, boolean trackChanges, boolean hidden) {
		// The only factory that sets all four fields; copyMutable depends on it to carry the
		// flags.
		ExpandItem it = new ExpandItem();
		it.setPath(path);
		it.setQuery(query);
		it.setTrackChanges(trackChanges);
		it.setHidden(hidden);
		return it;
	}
}
