/*
 * A typed list of XmlAttribute built on ListBase's untyped storage, where each accessor casts
 * stored objects back to XmlAttribute. Copying, reversing and the sorted variants work on a new
 * list made by slice, so the receiver is left unchanged. share builds a list from the attribute
 * elements of any ListBase, and OrderBy turns a Boolean ordering function into a Comparer.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class XmlAttributeList extends ListBase implements Iterable<XmlAttribute> {

	public XmlAttributeList(int capacity) {
		super(capacity);
	}

	public XmlAttributeList() {
		// The default capacity is 4.
		this(4);
	}

	public static final XmlAttributeList empty = new XmlAttributeList(Integer.MIN_VALUE);

	public final void add(XmlAttribute element) {
		getUntypedList().add(element);
	}

	public final void addAll(XmlAttributeList source) {
		getUntypedList().addAll(source.getUntypedList());
	}

	public final XmlAttributeList addThis(XmlAttribute element) {
		add(element);
		return this;
	}

	public final XmlAttributeList copy() {
		// slice(0) passes Integer.MAX_VALUE as the end, leaving endRange to settle the real end.
		return slice(0);
	}

	public final XmlAttributeList filter(Function1<XmlAttribute, Boolean> predicate) {
		final int length = length();
		// The initial capacity is capped at 4: a list of 10 starts the result at 4, and a list of
		// 2 starts it at 2.
		final XmlAttributeList result = new XmlAttributeList((length > 4) ? 4 : length);
		for (int i = 0, len = length(); i < len; i += 1) {
			final XmlAttribute element = get(i);
			if (predicate.call(element).booleanValue()) {
				result.add(element);
			}
		}
		return result;
	}

	public final XmlAttribute first() {
		return Any_as_xml_XmlAttribute.cast(getUntypedList().first());
	}

	public static XmlAttributeList from(List<XmlAttribute> list) {
		// Wraps the Java list in a GenericList and converts it with toAnyList before share filters
		// it.
		return XmlAttributeList.share(new GenericList<XmlAttribute>(list).toAnyList());
	}

	public final XmlAttribute get(int index) {
		return Any_as_xml_XmlAttribute.cast(getUntypedList().get(index));
	}

	public final boolean includes(XmlAttribute element) {
		// indexOf returns -1 for an absent element, so any other index means the element is
		// present.
		return indexOf(element) != -1;
	}

	public final int indexOf(XmlAttribute element) {
		return indexOf(element, 0);
	}

	public final int indexOf(XmlAttribute element, int initial) {
		return getUntypedList().indexOf(element, initial);
	}

	public final void insertAll(int index, XmlAttributeList source) {
		getUntypedList().insertAll(index, source.getUntypedList());
	}

	public final void insertAt(int index, XmlAttribute element) {
		getUntypedList().insertAt(index, element);
	}

	@Override
	public Iterator<XmlAttribute> iterator() {
		// Each call wraps this list in a new GenericList and iterates over that.
		return toGeneric().iterator();
	}

	public final XmlAttribute last() {
		return Any_as_xml_XmlAttribute.cast(getUntypedList().last());
	}

	public final int lastIndexOf(XmlAttribute element) {
		// Integer.MAX_VALUE as the start lets the untyped list begin the backward search at its
		// highest index it accepts.
		return lastIndexOf(element, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(XmlAttribute element, int initial) {
		return getUntypedList().lastIndexOf(element, initial);
	}

	public static XmlAttributeList of(XmlAttribute... elements) {
		// Capacity is exactly the argument count, and elements keep their argument order.
		final XmlAttributeList list = new XmlAttributeList(elements.length);
		for (XmlAttribute element : elements) {
			list.add(element);
		}
		return list;
	}

	public XmlAttributeList reversed() {
		final XmlAttributeList list = copy();
		list.reverse();
		return list;
	}

	public final void set(int index, XmlAttribute newElement) {
		getUntypedList().set(index, newElement);
	}

	/**
	 * Copies only the XmlAttribute elements, keeping their order, then tells shareWith whether
	 * anything was skipped. For example, [attr, "x", attr] gives a list of two attributes with the
	 * flag true.
	 */
	public static XmlAttributeList share(ListBase source) {
		final UntypedList sourceList = source.getUntypedList();
		final int len = sourceList.length();
		final XmlAttributeList result = new XmlAttributeList(len);
		// set when the source holds elements that are not attributes
		boolean hasOtherElements = false;
		for (int i = 0; i < len; i += 1) {
			final Object element = sourceList.get(i);
			if (element instanceof XmlAttribute) {
				result.add((XmlAttribute)element);
			} else {
				hasOtherElements = true;
			}
		}
		result.shareWith(source, hasOtherElements);
		return result;
	}

	public final XmlAttribute single() {
		return Any_as_xml_XmlAttribute.cast(getUntypedList().single());
	}

	public final XmlAttributeList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	public final XmlAttributeList slice(int start, int endExclusive) {
		final UntypedList list = getUntypedList();
		final int actualStart = list.startRange(start);
		final int actualEndExclusive = list.endRange(endExclusive);
		XmlAttributeList result;
		// The capacity is the size of the resolved range, so the result holds exactly the copied
		// elements.
		result = new XmlAttributeList(actualEndExclusive - actualStart);
		result.getUntypedList().addRange(list, actualStart, actualEndExclusive);
		return result;
	}

	public final void sortBy(Function2<XmlAttribute, XmlAttribute, Boolean> selector) {
		// OrderBy turns the Boolean selector into a Comparer for sortWith.
		sortWith(new OrderBy(selector));
	}

	public final XmlAttributeList sorted() {
		// sort() runs on a copy made by slice, so the receiver keeps its order.
		final XmlAttributeList list = copy();
		list.sort();
		return list;
	}

	public final XmlAttributeList sortedBy(Function2<XmlAttribute, XmlAttribute, Boolean> selector) {
		final XmlAttributeList list = copy();
		list.sortBy(selector);
		return list;
	}

	public List<XmlAttribute> toGeneric() {
		return new GenericList<XmlAttribute>(this);
	}

	/**
	 * Comparer over attributes that is driven by a function saying whether the second argument
	 * should come before the first.
	 */
	static class OrderBy extends Comparer {

		private Function2<XmlAttribute, XmlAttribute, Boolean> _increasing_;

		public OrderBy(Function2<XmlAttribute, XmlAttribute, Boolean> selector) {
			set_increasing(selector);
		}

		@Override
		public int compare(Object value1, Object value2) {
			final XmlAttribute v1 = Any_as_xml_XmlAttribute.cast(value1);
			final XmlAttribute v2 = Any_as_xml_XmlAttribute.cast(value2);
			// The selector is called with the arguments swapped. With a selector "a before b",
			// compare(b, a) calls selector(a, b), which is true, and returns 1; otherwise it
			// returns 0.
			return get_increasing().call(v2, v1) ? 1 : 0;
		}

		@SuppressWarnings("unchecked")
		private final Function2<XmlAttribute, XmlAttribute, Boolean> get_increasing() {
			return CheckProperty.isDefined(this, "_increasing", _increasing_);
		}

		private final void set_increasing(Function2<XmlAttribute, XmlAttribute, Boolean> newIncreasing) {
			this._increasing_ = newIncreasing;
		}

	}

}
