package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.NullableObject;

/**
 * A representation of an expand navigation property transform.
 *
 */
public class ExpandTransform extends TransformValue {
	/**
	 * Only propertyPath is required. expandItem nests a further expand under this path, and filter
	 * is optional.
	 */
	private PropertyPath propertyPath;
	private ExpandTransform expandItem;
	private FilterTransform filter;


	/**
	 * Private, so instances come only from the static factories, each of which sets propertyPath.
	 */
	private ExpandTransform() {
	}

	/**
	 * Copies this value.
	 *
	 * <p>The returned copy is mutable.
	 *
	 * @return A mutable copy.
	 */
	@Override
	public DataValue copyMutable() {
		// Recurses into the nested expand chain and the filter. Absent parts stay null in the
		// copy.
		return ExpandTransform.createWithAll(Any_as_data_PropertyPath.cast(this.getPropertyPath().copyMutable()),
	this.getExpandItem() == null ? null : Any_as_data_ExpandTransform.cast(NullableObject.getValue(this.getExpandItem()).copyMutable()),
	this.getFilter() != null ? Any_as_data_FilterTransform.cast(NullableObject.getValue(this.getFilter()).copyMutable()) : null);
	}

	/**
	 * Creates an expand transform from a property path.
	 *
	 * @param path A property path.
	 * @return An expand transform.
	 */
	public static ExpandTransform create(PropertyPath path) {
		return createWithPath(path);
	}

	/**
	 * Gets the expand item property of this transform.
	 *
	 * @return an expand transform.
	 */
	public final ExpandTransform getExpandItem() {
		return this.expandItem;
	}

	/**
	 * Gets the filter property of this transform.
	 *
	 * @return a filter transform.
	 */
	public final FilterTransform getFilter() {
		return this.filter;
	}

	/**
	 * Gets the property path of this transform.
	 *
	 * @return a property path.
	 */
	public final PropertyPath getPropertyPath() {
		return CheckProperty.isDefined(this, "propertyPath", this.propertyPath);
	}

	public static ExpandTransform withExpand(PropertyPath path, ExpandTransform expand) {
		return createWithExpand(path, expand);
	}

	public static ExpandTransform withFilter(PropertyPath path, FilterTransform filter) {
		return createWithFilter(path, filter);
	}

	/**
	 * Sets all three fields. Only copyMutable uses it; the public factories set at most one
	 * optional part.
	 */
	private static ExpandTransform createWithAll(PropertyPath path, ExpandTransform expand, FilterTransform filter) {
		ExpandTransform result = new ExpandTransform();
		result.propertyPath = path;
		result.expandItem = expand;
		result.filter = filter;
		return result;
	}

	private static ExpandTransform createWithPath(PropertyPath path) {
		ExpandTransform result = new ExpandTransform();
		result.propertyPath = path;
		return result;
	}

	private static ExpandTransform createWithExpand(PropertyPath path, ExpandTransform expand) {
		ExpandTransform result = new ExpandTransform();
		result.propertyPath = path;
		result.expandItem = expand;
		return result;
	}

	private static ExpandTransform createWithFilter(PropertyPath path, FilterTransform filter) {
		ExpandTransform result = new ExpandTransform();
		result.propertyPath = path;
		result.filter = filter;
		return result;
	}
}
