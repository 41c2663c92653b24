/*
 * Supplies the property names used for protocol annotations in this JSON format by overriding each
 * AtOData accessor with a fixed key. Some annotations have no name in this format, and their
 * accessors throw UndefinedException instead of returning a value. Callers must ask only for names
 * this class defines.
 */
package com.sap.cloud.mobile.odata.json;

/**
	Implements JSON protocol annotation names.
 */
public class AtODataV300 extends AtOData {
	@Override
	public String count() {
		return "__count";
	}
	@Override
	public String getAssociationLink() {
		// Association links, binds, edit links and navigation links have no key here, and any call
		// to these accessors throws.
		throw new com.sap.cloud.mobile.odata.core.UndefinedException();
	}
	@Override
	public String getBind() {
		throw new com.sap.cloud.mobile.odata.core.UndefinedException();
	}
	@Override
	public String getContext() {
		return "@odata.context";
	}
	@Override
	public String getDelta() {
		return "__delta";
	}
	@Override
	public String getDeltaLink() {
		// Returns the same "__delta" key as getDelta, so both annotations map to one property.
		return "__delta";
	}
	@Override
	public String getEditLink() {
		throw new com.sap.cloud.mobile.odata.core.UndefinedException();
	}
	@Override
	public String getEtag() {
		return "etag";
	}
	@Override
	public String getId() {
		return "id";
	}
	@Override
	public String getMediaContentType() {
		return "content_type";
	}
	@Override
	public String getMediaEditLink() {
		return "edit_media";
	}
	@Override
	public String getMediaEtag() {
		return "media_etag";
	}
	@Override
	public String getMediaReadLink() {
		return "media_src";
	}
	@Override
	public String getNavigationLink() {
		throw new com.sap.cloud.mobile.odata.core.UndefinedException();
	}
	@Override
	public String getNextLink() {
		return "__next";
	}
	@Override
	public String getReadLink() {
		return "__read";
	}
	@Override
	public String getRemoved() {
		return "__removed";
	}
	@Override
	public String getType() {
		return "type";
	}
}
