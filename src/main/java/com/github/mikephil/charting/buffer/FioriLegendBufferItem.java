package com.github.mikephil.charting.buffer;

import android.graphics.RectF;

import com.github.mikephil.charting.components.LegendEntry;

/**
 * 
 * Wrapper class for legend items in the buffer
 *
 */
public class FioriLegendBufferItem {

	/**
	 * Each constructor sets exactly one of mStringData and mLegendEntry and leaves the other null.
	 * Callers must pick the getter that matches the ITEM_TYPE.
	 */
	private final String mStringData;
	private final RectF mLocationRect;
	private final RectF mDefaultValRect;
	private final ITEM_TYPE item_type;
	private final LegendEntry mLegendEntry;

	public static enum ITEM_TYPE {
		FORM_ITEM, FORM_LABEL_ITEM, FORM_XVAL_HEADER_ITEM, FORM_XVAL_ITEM, FORM_SUMMARY_HEDER_ITEM, FORM_SUMMARY_VALUE_ITEM, FORM_RANGE_VAL_HEDER_ITEM, FORM_RANGE_YVAL_ITEM, FORM_PERC_VAL_HEADER_ITEM
	}

	@Deprecated
	public FioriLegendBufferItem(String stringData, RectF locationRect, ITEM_TYPE type) {
		this.mStringData = stringData;
		this.mLocationRect = locationRect;
		// With no default area given, an empty rect is used. A grayed value drawn from it gets a
		// left and bottom of 0.
		this.mDefaultValRect = new RectF();
		mLegendEntry = null;
		this.item_type = type;
	}

	/**
	 * Constructor for string data that keeps both original and default value
	 * dimensions
	 * 
	 * @param stringData
	 * @param locationRect
	 * @param defaultValRect
	 * @param type
	 */
	@Deprecated
	public FioriLegendBufferItem(String stringData, RectF locationRect, RectF defaultValRect, ITEM_TYPE type) {
		this.mStringData = stringData;
		this.mLocationRect = locationRect;
		this.mDefaultValRect = defaultValRect;
		mLegendEntry = null;
		this.item_type = type;
	}

	@Deprecated
	public FioriLegendBufferItem(LegendEntry item, RectF locationRect, ITEM_TYPE type) {
		this.mLegendEntry = item;
		this.mLocationRect = locationRect;
		this.mDefaultValRect = new RectF();
		// Entry items carry no string, so getItemData() returns null for them.
		mStringData = null;
		this.item_type = type;
	}

	/**
	 * Constructor for legend item that keeps both original and default value
	 * dimensions
	 * 
	 * @param item
	 * @param locationRect
	 * @param defaultValRect
	 * @param type
	 */
	public FioriLegendBufferItem(LegendEntry item, RectF locationRect, RectF defaultValRect, ITEM_TYPE type) {
		this.mLegendEntry = item;
		this.mLocationRect = locationRect;
		this.mDefaultValRect = defaultValRect;
		mStringData = null;
		this.item_type = type;
	}

	/**
	 * @return the actual location in pixels
	 */
	public RectF getLocationRect() {
		// The rect is returned as is. Changing it moves the item and also changes the component's
		// containing area and hit testing.
		return mLocationRect;
	}

	/**
	 * @return the area for gray values
	 */
	public RectF getDefaultValRect() {
		// The percentage and y-value buffers draw unselected items from this rect instead of the
		// location rect.
		return mDefaultValRect;
	}

	/**
	 * @return the LegendEntry (null if this item contains string data)
	 */
	public LegendEntry getLegendEntry() {
		return mLegendEntry;
	}

	/**
	 * 
	 * @return the ITEM_TYPE for correct rendering
	 */
	public ITEM_TYPE getItemType() {
		return item_type;
	}

	/**
	 * 
	 * @return the String data (null if this item contains legend entry)
	 */
	public String getItemData() {
		return mStringData;
	}
}
