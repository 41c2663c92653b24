/*
 * Base for stream values that carries a file name, a media type and an entity tag as plain mutable
 * fields. close only calls flush, and both check and flush are empty here.
 */
package com.sap.cloud.mobile.odata;

public abstract class StreamBase extends DataValue
{
	// * Public features

	public void close()
	{
		this.flush();
	}

	public String getEntityTag()
	{
		return this._tag;
	}

	public String getFileName()
	{
		return this._file;
	}

	public String getMediaType()
	{
		return this._type;
	}

	public void setEntityTag( String entityTag )
	{
		this._tag = entityTag;
	}

	public void setFileName( String fileName )
	{
		this._file = fileName;
	}

	public void setMediaType( String mediaType )
	{
		this._type = mediaType;
	}


	// * Internal helpers

	static DataStreamException streamIsClosed()
	{
		// Returns the exception rather than throwing it, so the caller must throw it.
		return DataStreamException.withMessage("stream is closed");
	}

	public void check()
	{
	}

	public void flush()
	{
	}

	private String _file;
	private String _tag;
	private String _type;
}
