package com.github.mikephil.charting.buffer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;

import java.util.ArrayList;

/**
 * 
 * Abstract class for a components group (x value, form, y value label, etc are examples for not typed components groups)
 * Holds array of data for the lib. Each sub class should know how to draw it self onto a canvas, for that it will 
 * use the legend (in order to know the items keys) and the legend renderer (for knowing how to decorate and set needed
 * data for placements). One of the classes members is the data and the render settings must be chosen by the sub class
 * 
 */
public abstract class FioriLegendComponent {

	/**
	 * 
	 * Alignment for components, can be either left, right or center. getAlignedStartPoint() is using this value to
	 * return correct start point for it's child classes
	 * 
	 * @see FioriLegendComponent#getAlignedStartPoint(RectF)
	 * 
	 */
	public static enum ALIGNMENT {

		LEFT, RIGHT, CENTER
	}

	/**
	 * alignment, default is left
	 */
	protected ALIGNMENT mAlignment = ALIGNMENT.LEFT;

	/**
	 * array for the components holding
	 */
	protected ArrayList<FioriLegendBufferItem> mItems = new ArrayList<FioriLegendBufferItem>();

	/**
	 * Minimum rect for components
	 */
	protected RectF minRectSize;

	/**
	 * Creates a component instance with the following predefined parameters
	 * 
	 * @param alignment
	 *            aligment - default is left
	 */
	public FioriLegendComponent(ALIGNMENT alignment) {
		mAlignment = alignment;
		minRectSize = new RectF();
	}

	/**
	 * Sets the alignment for the object instance
	 * 
	 * @param alignment
	 */
	public void setAlignment(ALIGNMENT alignment) {
		this.mAlignment = alignment;
	}

	/**
	 * To be used by the component's container for determining start point for each component
	 * 
	 * @param rect
	 *            aligned component
	 * @return correct start point for drawing, deprend on alignment and container width
	 */
	public float getAlignedStartPoint(RectF rect) {
		// The container width is recomputed over all items on every call. For example, with rect
		// left 10, width 30 and container width 100, RIGHT gives 80 and CENTER gives 45.
		float startPoint = rect.left;
		float containingWidht = getContainingRect().width();
		switch (mAlignment) {
		case RIGHT:
			// With no items the container width is 0, so RIGHT moves the start left by the rect's
			// own width.
			startPoint = startPoint + (containingWidht - rect.width());
			break;
		case CENTER:
			startPoint = startPoint + ((containingWidht - rect.width()) / 2);
			break;
		case LEFT:
			break;
		default:
			break;

		}

		return startPoint;
	}

	/**
	 * Destroys data
	 */
	public void resetData() {
		// A new list is assigned instead of clearing the old one, so any reference to the old list
		// keeps its items.
		mItems = new ArrayList<FioriLegendBufferItem>();
	}

	/**
	 * 
	 * Add new data point for component
	 * 
	 * @param fioriLegendBufferItem
	 *            a DTO containing the data point and it's placement dimension
	 */
	public void addData(FioriLegendBufferItem fioriLegendBufferItem) {
		mItems.add(fioriLegendBufferItem);
	}

	/**
	 * Getter for legend item, provides the ability to set attributes for components from external factors (e.g: outer
	 * observer)
	 * 
	 * @param index
	 *            for retriving the needed legend item
	 * @return the ITEM on screen for the needed index
	 */
	public FioriLegendBufferItem getData(int index) {
		// Throws IndexOutOfBoundsException when the index is outside 0..getSize()-1.
		return mItems.get(index);
	}

	/**
	 * 
	 * @param rectF
	 *            new minimum rect size
	 */
	public void setMinRectSize(RectF rectF) {
		// The rect is stored, not copied. Only its width is read, and only while it is not empty.
		this.minRectSize = rectF;
	}

	/**
	 * Draw the component onto a canvas
	 * 
	 * @param canvas
	 *            canvas object for drawing
	 * @param renderer
	 *            the legend renderer for the legend
	 * @param legend
	 *            the legend object for the item sizes.
	 */
	public abstract void drawOnCanvas(Canvas canvas, FioriLegendRenderer renderer, FioriLegend legend, FioriLegendBuffer components);

	/**
	 * 
	 * @return size (number of elements in the array, even for sub classes)
	 */
	public int getSize() {
		return mItems.size();
	}

	/**
	 * get the area that marks the dimensions for this component
	 * 
	 * @return component's containing area
	 */
	public RectF getContainingRect() {
		RectF containingRect = new RectF();

		// With no items the result is the empty rect 0,0,0,0.
		if (mItems != null && mItems.size() > 0) {
			int componentSize = mItems.size();
			RectF currentRect = mItems.get(0).getLocationRect();
			containingRect.left = currentRect.left;
			containingRect.top = currentRect.top;
			containingRect.right = currentRect.right;
			containingRect.bottom = currentRect.bottom;
			for (int i = 1; i < componentSize; i++) {
				currentRect = mItems.get(i).getLocationRect();
				containingRect.left = Math.min(containingRect.left, currentRect.left);
				containingRect.top = Math.min(containingRect.top, currentRect.top);
				containingRect.right = Math.max(containingRect.right, currentRect.right);
				containingRect.bottom = Math.max(containingRect.bottom, currentRect.bottom);
			}
			// The minimum only widens the rect to the right, keeping left fixed. For example,
			// items spanning 20..60 with a minimum width of 100 end at 120. Height is never
			// padded.
			if (!minRectSize.isEmpty()) {
				float extraRightSize = minRectSize.width() - containingRect.width();
				if (extraRightSize > 0) {
					containingRect.right = containingRect.right + extraRightSize;
				}
			}

		}

		return containingRect;
	}

	/**
	 * 
	 * @param x
	 * @param y
	 * @return the index of the item for touched pixel, -1 if none
	 */
	public int getIndexForPoint(float x, float y) {
		// Items are tested in list order, so the first overlapping item wins. RectF.contains()
		// excludes the right and bottom edges, and empty rects never match.
		int itemIndex = -1;

		if (mItems != null && mItems.size() > 0) {
			int componentSize = mItems.size();
			RectF currentRect;
			for (int i = 0; i < componentSize; i++) {
				currentRect = mItems.get(i).getLocationRect();
				if (currentRect.contains(x, y)) {
					itemIndex = i;
					break;
				}
			}

		}

		return itemIndex;
	}
}
