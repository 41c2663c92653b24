/*
 * Holds the link data for one media stream of an entity. This covers the read and edit links,
 * media type, entity tag, owning type, stream property and entity set, optional inline bytes, and
 * the deleted, offline and changed flags. copyLink and copyMutable build a new link through
 * create. equal compares only the read and edit links. Inline data can be set or read either as
 * bytes or as UTF-8 text, and both forms use the same byte array field. metricBaseName joins the
 * entity set, owning type and property names with slashes.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.UTF8;

/**
 * Description of OData media entry content link.
 */
public class StreamLink extends DataValue
{
	// * Public features

	public StreamLink copyLink()
	{
		// create does not carry the deleted flag, the changed flag or the value path. The copy
		// therefore starts not deleted, not changed and with no value path. The inline byte array
		// is passed on by reference, so both links share the same array.
		return create(this.getStreamProperty(), this.getEntitySet(), this.getReadLink(), this.getOwningType(), this.getMediaType(), this.isOffline(), this.getInlineData(), this.getEntityTag(), this.getEditLink());
	}

	public DataValue copyMutable()
	{
		return this.copyLink();
	}

	/** Determines whether two stream links have the same read and edit links. */
	public static boolean equal( StreamLink p1, StreamLink p2 )
	{
		if (p1 == null || p2 == null)
		{
			// When either link is null, the result is true only if both are null.
			return (p1 == null) == (p2 == null);
		}
		return NullableString.equal(p1.getReadLink(), p2.getReadLink()) && NullableString.equal(p1.getEditLink(), p2.getEditLink());
	}

	public DataType getDataType()
	{
		return StreamDataType.STREAM_LINK;
	}

	public final String getEditLink()
	{
		return this.editLink_;
	}

	public final EntitySet getEntitySet()
	{
		return this.entitySet_;
	}

	public final String getEntityTag()
	{
		return this.entityTag_;
	}

	public byte[] getInlineData()
	{
		return this._data;
	}

	public String getInlineText()
	{
		// The stored bytes are decoded as UTF-8 on each call, and the result is null when no
		// inline data is set.
		byte[] text = this._data;
		if (text != null)
		{
			return UTF8.toString(text);
		}
		else
		{
			return null;
		}
	}

	public final String getMediaType()
	{
		return this.mediaType_;
	}

	public final StructureType getOwningType()
	{
		// The owning type and the stream property are read through CheckProperty.isDefined, unlike
		// the other getters.
		return CheckProperty.isDefined(this, "owningType", this.owningType_);
	}

	public final String getReadLink()
	{
		return this.readLink_;
	}

	public final StreamProperty getStreamProperty()
	{
		return CheckProperty.isDefined(this, "streamProperty", this.streamProperty_);
	}

	public final String getValuePath()
	{
		// The value path is the only field that is read and written while holding the lock on this
		// link.
		synchronized (this)
		{
			return this.valuePath_;
		}
	}

	public final boolean isDeleted()
	{
		return this.isDeleted_;
	}

	public final boolean isOffline()
	{
		return this.isOffline_;
	}

	public final void setDeleted( boolean state )
	{
		this.isDeleted_ = state;
	}

	public final void setEditLink( String link )
	{
		this.editLink_ = link;
	}

	public final void setEntitySet( EntitySet source )
	{
		this.entitySet_ = source;
	}

	public final void setEntityTag( String tag )
	{
		this.entityTag_ = tag;
	}

	public void setInlineData( byte[] data )
	{
		this._data = data;
	}

	public void setInlineText( String text )
	{
		// Encodes the text as UTF-8 into the shared byte field and replaces any earlier inline
		// bytes. A null text clears them.
		if (text != null)
		{
			this._data = UTF8.toBinary(text);
		}
		else
		{
			this._data = null;
		}
	}

	public final void setMediaType( String type )
	{
		this.mediaType_ = type;
	}

	public final void setOffline( boolean isOffline )
	{
		this.isOffline_ = isOffline;
	}

	public final void setOwningType( StructureType owningType )
	{
		this.owningType_ = owningType;
	}

	public final void setReadLink( String link )
	{
		this.readLink_ = link;
	}

	public final void setStreamProperty( StreamProperty streamProperty )
	{
		this.streamProperty_ = streamProperty;
	}

	public final void setValuePath( String path )
	{
		synchronized (this)
		{
			this.valuePath_ = path;
		}
	}

	public String toString()
	{
		AnyMap object = new AnyMap();
		object.set("@type", StringValue.of("StreamLink"));
		// Only string fields that are not null are written, and offline only when it is true.
		// Inline data, the flags other than offline, the owning type, the stream property and the
		// entity set are left out.
		if (this.getMediaType() != null)
			object.set("mediaType", StringValue.ofNullable(this.getMediaType()));
		if (this.getEntityTag() != null)
			object.set("entityTag", StringValue.ofNullable(this.getEntityTag()));
		if (this.getReadLink() != null)
			object.set("readLink", StringValue.ofNullable(this.getReadLink()));
		if (this.getEditLink() != null)
			object.set("editLink", StringValue.ofNullable(this.getEditLink()));
		if (this.isOffline())
			object.set("isOffline", BooleanValue.of(true));
		return object.toString();
	}


	// * Constructors

	public StreamLink()
	{
		super();
		this.isDeleted_ = false;
		this.isOffline_ = false;
		// All three flags start false, and every reference field starts null.
		this.isChanged_ = false;
	}


	// * Factories

	private static StreamLink create(StreamProperty streamProperty, EntitySet entitySet, String readLink, StructureType owningType, String mediaType, boolean isOffline, byte[] inlineData, String entityTag, String editLink)
	{
		StreamLink result = new StreamLink();
		result.setStreamProperty(streamProperty);
		result.setEntitySet(entitySet);
		result.setReadLink(readLink);
		result.setOwningType(owningType);
		result.setMediaType(mediaType);
		result.setOffline(isOffline);
		result.setInlineData(inlineData);
		result.setEntityTag(entityTag);
		result.setEditLink(editLink);
		return result;
	}


	// * Discriminator

	public int getTypeCode()
	{
		return 55;
	}


	// * Internal helpers
	String metricBaseName()
	{
		EntitySet set = this.getEntitySet();
		StructureType type = this.getOwningType();
		StreamProperty property = this.getStreamProperty();
		if (set != null)
		{
			// The owning type and the set's entity type are compared by reference. For a set
			// "Orders" and a property "Image", a match gives "Orders/Image", and a different type
			// "Special" gives "Orders/Special/Image".
			if (type == set.getEntityType())
			{
				return CharBuffer.join3(set.getName(), "/", property.getName());
			}
			else
			{
				return CharBuffer.join5(set.getName(), "/", type.getName(), "/", property.getName());
			}
		}
		else
		{
			// Without an entity set, name by the owning type instead.
			return CharBuffer.join3(type.getName(), "/", property.getName());
		}
	}

	/** Returns true if this link has been marked as changed. */
	final boolean isChanged()
	{
		return this.isChanged_;
	}

	/** Marks whether this link has been changed. */
	final void setChanged( boolean pending )
	{
		this.isChanged_ = pending;
	}

	// ----- Field Members -----
	
	private EntitySet entitySet_;
	private StreamProperty streamProperty_;
	private String readLink_;
	private StructureType owningType_;
	private String mediaType_;

	private byte[] _data;

	private String entityTag_;
	private String editLink_;

	private boolean isDeleted_;
	private boolean isOffline_;
	private boolean isChanged_;
	private String valuePath_;
}
