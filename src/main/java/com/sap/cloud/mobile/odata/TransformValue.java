package com.sap.cloud.mobile.odata;

/**
 * A single transform value to apply for an aggregation.
 *
 * Each list item may be an abstract, single transformation operation such as a
 * filter or an aggregation in which case the sequence of items describe a
 * pipeline. Some operations or combinations may be degenerate.
 **/
public class TransformValue extends QueryValue {
	/**
	 * Appends the specified transformation to this pipeline.
	 *
	 * @param next The next transformation in the pipeline.
	 *
	 * @return this transformation.
	 */
	public TransformValue chain(TransformValue next) {
		// Adds next by reference and returns this, so calls can be chained.
		getItems().add(next);
		return this;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public DataValue copyMutable() {
		// Only the items list is carried over, deep-copied through its own copyMutable.
		return _new1(Any_as_data_TransformValueList.cast(getItems().copyMutable()));
	}

	/**
	 * Returns the list of transformation operations.
	 */
	public final TransformValueList getItems() {
		return items_;
	}

	/**
	 * Sets the list of transformation operations.
	 */
	public final void setItems(TransformValueList value) {
		items_ = value;
	}

	/**
	 * Each instance starts with its own empty list, so chain on one never affects another.
	 */
	private TransformValueList items_ = new TransformValueList();
	private static TransformValue _new1(TransformValueList v1) {
		TransformValue _temp1 = new TransformValue();
		_temp1.setItems(v1);
		return _temp1;
	}
}
