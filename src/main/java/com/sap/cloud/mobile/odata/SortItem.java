/*
 * Holds one sort criterion for a query: a query value, an ascending or descending order, an
 * enabled flag and an integer id. Each member that uses the value reads it through getValue, which
 * passes it through CheckProperty.isDefined. The of factories set only the value and the order, so
 * id stays 0 and enabled stays false. getPath and toPath turn the value into a data path, and
 * toProperty and toRequiredProperty narrow it to a single top-level property.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;

public class SortItem
{
	// * Public features

	public SortItem copyMutable()
	{
		// Keeps id, enabled flag and order as they are, passes the value through
		// DataValue.cloneMutable and casts the result back to QueryValue.
		return create(this.getId(), Any_as_data_QueryValue.cast(DataValue.cloneMutable(this.getValue())), this.getEnabled(), this.getOrder());
	}

	public final boolean getEnabled()
	{
		return this.enabled_;
	}

	public final int getId()
	{
		return this.id_;
	}

	public final SortOrder getOrder()
	{
		return this.order_;
	}

	public DataPath getPath()
	{
		QueryValue value = this.getValue();
		// A DataPath value is returned as it is and a bare Property is wrapped by DataPath.of. Any
		// other kind of value gives null.
		if ((value instanceof DataPath))
		{
			return ((DataPath)value);
		}
		else if ((value instanceof Property))
		{
			return DataPath.of(((Property)value));
		}
		else
		{
			return null;
		}
	}

	public final QueryValue getValue()
	{
		return CheckProperty.isDefined(this, "value", this.value_);
	}

	public final void setEnabled(boolean value)
	{
		this.enabled_ = value;
	}

	public final void setId(int value)
	{
		this.id_ = value;
	}

	public final void setOrder(SortOrder value)
	{
		this.order_ = value;
	}

	public final void setValue(QueryValue value)
	{
		this.value_ = value;
	}

	public DataPath toPath()
	{
		QueryValue value = this.getValue();
		// Only PropertyPath values convert, through their own toPath. Every other value gives
		// null.
		if ((value instanceof PropertyPath))
		{
			return ((PropertyPath)value).toPath();
		}
		else
		{
			return null;
		}
	}

	public Property toProperty()
	{
		QueryValue value = this.getValue();
		if ((value instanceof Property))
		{
			return ((Property)value);
		}
		else if (value instanceof DataPath)
		{
			DataPath path = (DataPath)value;
			// A path counts as a simple property only when it has no parent path. A path nested
			// below another path returns null, even though its last step has a property.
			return (path.getParentPath() == null) ? path.getDefinedProperty() : null;
		}
		else
		{
			return null;
		}
	}

	public Property toRequiredProperty()
	{
		Property property = this.toProperty();
		// Turns the null from toProperty into an UndefinedException whose message includes this
		// item's toString text.
		if (property == null)
			throw UndefinedException.withMessage(CharBuffer.join2("Sort item does not reference a simple property path: ", ObjectFunction.toString(this)));
		return property;
	}

	public String toString()
	{
		AnyMap object = new AnyMap();
		boolean enabled = this.getEnabled();
		QueryValue value = this.getValue();
		SortOrder order = this.getOrder();
		object.set("@type", StringValue.of("SortItem"));
		// The enabled entry is written only when it is true, so a disabled item is shown by the
		// entry being absent.
		if (enabled)
			object.set("enabled", BooleanValue.of(enabled));
		object.set("value", StringValue.of(value.toString()));
		// Any order other than ASCENDING is printed as "descending".
		object.set("order", StringValue.of((order == SortOrder.ASCENDING) ? "ascending" : "descending"));
		return object.toString();
	}


	// * Constructors

	public SortItem()
	{
		// Defaults are id 0, disabled and ascending. The value stays null until setValue is
		// called.
		this.id_ = 0;
		this.enabled_ = false;
		this.order_ = SortOrder.ASCENDING;
	}


	// * Factories

	private static SortItem create(int id, QueryValue value, boolean enabled, SortOrder order)
	{
		SortItem result = new SortItem();
		result.setId(id);
		result.setValue(value);
		result.setEnabled(enabled);
		result.setOrder(order);
		return result;
	}

	private static SortItem createOrdered(QueryValue property, SortOrder order)
	{
		// Only the value and the order are set, so id and enabled keep the constructor defaults.
		SortItem result = new SortItem();
		result.setValue(property);
		result.setOrder(order);
		return result;
	}

	public static SortItem of(QueryValue value)
	{
		// The one-argument form always sorts ascending.
		return of(value, SortOrder.ASCENDING);
	}

	public static SortItem of(QueryValue value, SortOrder order)
	{
		return createOrdered(value, order);
	}


	// * Internal members

	private int id_;
	private boolean enabled_;
	private SortOrder order_;
	private QueryValue value_;
}
