/*
 * A typed list of XmlComment built on ListBase's untyped storage, where each accessor casts stored
 * objects back to XmlComment. Copying, reversing and the sorted variants work on a new list made
 * by slice, so the receiver is left unchanged. share builds a list from the comment elements of
 * any ListBase, and OrderBy turns a Boolean ordering function into a Comparer.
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

public class XmlCommentList extends ListBase implements Iterable<XmlComment> {

	public XmlCommentList(int capacity) {
		super(capacity);
	}

	public XmlCommentList() {
		// The default capacity is 4.
		this(4);
	}

	public static final XmlCommentList empty = new XmlCommentList(Integer.MIN_VALUE);

	public final void add(XmlComment element) {
		getUntypedList().add(element);
	}

	public final void addAll(XmlCommentList source) {
		getUntypedList().addAll(source.getUntypedList());
	}

	public final XmlCommentList addThis(XmlComment element) {
		add(element);
		return this;
	}

	public final XmlCommentList copy() {
		// slice(0) passes Integer.MAX_VALUE as the end, leaving endRange to settle the real end.
		return slice(0);
	}

	public final XmlCommentList filter(Function1<XmlComment, Boolean> predicate) {
		final int length = length();
		// The initial capacity is capped at 4: a list of 7 starts the result at 4, and a list of 3
		// starts it at 3.
		final XmlCommentList result = new XmlCommentList((length > 4) ? 4 : length);
		for (int i = 0, len = length(); i < len; i += 1) {
			final XmlComment element = get(i);
			if (predicate.call(element).booleanValue()) {
				result.add(element);
			}
		}
		return result;
	}

	public final XmlComment first() {
		return Any_as_xml_XmlComment.cast(getUntypedList().first());
	}

	public static XmlCommentList from(List<XmlComment> list) {
		// Wraps the Java list in a GenericList and converts it with toAnyList before share filters
		// it.
		return XmlCommentList.share(new GenericList<XmlComment>(list).toAnyList());
	}

	public final XmlComment get(int index) {
		return Any_as_xml_XmlComment.cast(getUntypedList().get(index));
	}

	public final boolean includes(XmlComment element) {
		// indexOf returns -1 for an absent element, so any other index means the element is
		// present.
		return indexOf(element) != -1;
	}

	public final int indexOf(XmlComment element) {
		return indexOf(element, 0);
	}

	public final int indexOf(XmlComment element, int initial) {
		return getUntypedList().indexOf(element, initial);
	}

	public final void insertAll(int index, XmlCommentList source) {
		getUntypedList().insertAll(index, source.getUntypedList());
	}

	public final void insertAt(int index, XmlComment element) {
		getUntypedList().insertAt(index, element);
	}

	@Override
	public Iterator<XmlComment> iterator() {
		// Each call wraps this list in a new GenericList and iterates over that.
		return toGeneric().iterator();
	}

	public final XmlComment last() {
		return Any_as_xml_XmlComment.cast(getUntypedList().last());
	}

	public final int lastIndexOf(XmlComment element) {
		// Integer.MAX_VALUE as the start lets the untyped list begin the backward search at its
		// highest index it accepts.
		return lastIndexOf(element, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(XmlComment element, int initial) {
		return getUntypedList().lastIndexOf(element, initial);
	}

	public static XmlCommentList of(XmlComment... elements) {
		// Capacity is exactly the argument count, and elements keep their argument order.
		final XmlCommentList list = new XmlCommentList(elements.length);
		for (XmlComment element : elements) {
			list.add(element);
		}
		return list;
	}

	public XmlCommentList reversed() {
		final XmlCommentList list = copy();
		list.reverse();
		return list;
	}

	public final void set(int index, XmlComment newElement) {
		getUntypedList().set(index, newElement);
	}

	/**
	 * Copies only the XmlComment elements, keeping their order, then tells shareWith whether
	 * anything was skipped. For example, [comment, 5] gives a list of one comment with the flag
	 * true.
	 */
	public static XmlCommentList share(ListBase source) {
		final UntypedList sourceList = source.getUntypedList();
		final int len = sourceList.length();
		final XmlCommentList result = new XmlCommentList(len);
		// set when the source holds elements that are not comments
		boolean hasOtherElements = false;
		for (int i = 0; i < len; i += 1) {
			final Object element = sourceList.get(i);
			if (element instanceof XmlComment) {
				result.add((XmlComment)element);
			} else {
				hasOtherElements = true;
			}
		}
		result.shareWith(source, hasOtherElements);
		return result;
	}

	public final XmlComment single() {
		return Any_as_xml_XmlComment.cast(getUntypedList().single());
	}

	public final XmlCommentList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	public final XmlCommentList slice(int start, int endExclusive) {
		final UntypedList list = getUntypedList();
		final int actualStart = list.startRange(start);
		final int actualEndExclusive = list.endRange(endExclusive);
		XmlCommentList result;
		// The capacity is the size of the resolved range, so the result holds exactly the copied
		// elements.
		result = new XmlCommentList(actualEndExclusive - actualStart);
		result.getUntypedList().addRange(list, actualStart, actualEndExclusive);
		return result;
	}

	public final void sortBy(Function2<XmlComment, XmlComment, Boolean> selector) {
		sortWith(new OrderBy(selector));
	}

	public final XmlCommentList sorted() {
		final XmlCommentList list = copy();
		// sort() runs on a copy made by slice, so the receiver keeps its order.
		list.sort();
		return list;
	}

	public final XmlCommentList sortedBy(Function2<XmlComment, XmlComment, Boolean> selector) {
		final XmlCommentList list = copy();
		list.sortBy(selector);
		return list;
	}

	public List<XmlComment> toGeneric() {
		return new GenericList<XmlComment>(this);
	}

	/**
	 * Comparer over comments that is driven by a function saying whether the second argument
	 * should come before the first.
	 */
	static class OrderBy extends Comparer {

		private Function2<XmlComment, XmlComment, Boolean> _increasing_;

		public OrderBy(Function2<XmlComment, XmlComment, Boolean> selector) {
			set_increasing(selector);
		}

		@Override
		public int compare(Object value1, Object value2) {
			final XmlComment v1 = Any_as_xml_XmlComment.cast(value1);
			final XmlComment v2 = Any_as_xml_XmlComment.cast(value2);
			// The selector is called with the arguments swapped. With a selector "a before b",
			// compare(b, a) calls selector(a, b), which is true, and returns 1; otherwise it
			// returns 0.
			return get_increasing().call(v2, v1) ? 1 : 0;
		}

		@SuppressWarnings("unchecked")
		private final Function2<XmlComment, XmlComment, Boolean> get_increasing() {
			return CheckProperty.isDefined(this, "_increasing", _increasing_);
		}

		private final void set_increasing(Function2<XmlComment, XmlComment, Boolean> newIncreasing) {
			this._increasing_ = newIncreasing;
		}

	}

}
