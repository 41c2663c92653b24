package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;

/**
 * A representation of a filter navigation property transform.
 *
 */
public class FilterTransform extends TransformValue {
	/**
	 * Required; getQueryFilter reports it through CheckProperty.isDefined when unset.
	 */
	private QueryFilter queryFilter;


	/**
	 * Private, so of is the only public way to create one.
	 */
	private FilterTransform() {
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
		// The query filter is copied mutably, so the two transforms do not share it.
		return FilterTransform.createWithQueryFilter(Any_as_data_QueryFilter.cast(this.getQueryFilter().copyMutable()));
	}

	/**
	 * Returns the query filter of this item.
	 *
	 * @return A query filter.
	 */
	public final QueryFilter getQueryFilter() {
		return CheckProperty.isDefined(this, "queryFilter", this.queryFilter);
	}

	/**
	 * Creates filter transform from a query filter.
	 *
	 * @param queryFilter A query filter.
	 * @return A filter transform.
	 */
	public static FilterTransform of(QueryFilter queryFilter) {
		return createWithQueryFilter(queryFilter);
	}

	private static FilterTransform createWithQueryFilter(QueryFilter queryFilter) {
		FilterTransform result = new FilterTransform();
		result.queryFilter = queryFilter;
		return result;
	}
}
