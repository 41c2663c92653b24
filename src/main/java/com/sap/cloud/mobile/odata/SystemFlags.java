/*
 * Holds int bit flags, each a single bit, so several can be ORed into one value. The comments
 * group the constants into cache, entity-state, local-storage, filter and add-entity options. Bit
 * positions repeat across these groups; for example, CACHE_SELECT, IS_NEW and FLAG_SAVE_SRID all
 * equal 1.
 */
package com.sap.cloud.mobile.odata;

abstract class SystemFlags {
	// Cache flag
	public static final int CACHE_SELECT = 1 << 0;
	public static final int CACHED_SELECT = 1 << 1;

	// Entity value flags: basic state
	public static final int IS_NEW = 1 << 0;
	public static final int IS_CREATED = 1 << 1;
	public static final int IS_UPDATED = 1 << 2;
	public static final int IS_DELETED = 1 << 3;

	// Entity value flags: resolution state
	public static final int IS_REFERENCE = 1 << 5;
	/**
	 * IS_LOCAL is 1 << 4 (16) and IS_REFERENCE is 1 << 5 (32), listed here in reverse bit order.
	 */
	public static final int IS_LOCAL = 1 << 4;

	// Entity value flags: patch state
	public static final int IS_PATCH = 1 << 6;
	public static final int IS_PATCHED = 1 << 7;

	// Entity value flags: containment state
	public static final int IS_CONTAINED = 1 << 9;
	public static final int IS_CONTAINED1 = 1 << 10;

	// Entity value flags: binding state
	public static final int QUERY_DOWNLOADED_ONLY = 1 << 11;
	public static final int QUERY_ORIGINAL_ENTITY = 1 << 12;
	public static final int QUERY_PENDING_CHANGES = 1 << 13;
	/**
	 * IS_BINDING and IN_CREATE_MEDIA reuse bits 12 and 13 (4096 and 8192), the same values as
	 * QUERY_ORIGINAL_ENTITY and QUERY_PENDING_CHANGES just above.
	 */
	public static final int IS_BINDING = 1 << 12;
	public static final int IN_CREATE_MEDIA = 1 << 13;
	public static final int IN_UPLOAD_MEDIA = 1 << 14;
	public static final int HAS_CHANGED_BINDINGS = 1 << 11;

	/**
	 * DEFER_EXPAND equals IS_CONTAINED1 (1 << 10 = 1024), and HAS_PENDING_CHANGES equals
	 * FOR_ENTITY_DOWNLOAD (1 << 15 = 32768).
	 */
	public static final int DEFER_EXPAND = 1 << 10;
	public static final int FOR_ENTITY_DOWNLOAD = 1 << 15;
	public static final int FOR_STREAM_DOWNLOAD = 1 << 16;
	public static final int CURRENT_OR_DELETED = 1 << 14;
	public static final int HAS_PENDING_CHANGES = 1 << 15;
	/**
	 * 1 << 26 = 67108864, the highest bit in this entity-value block.
	 */
	public static final int MUST_BE_RELOADED = 1 << 26;

	public static final int IGNORE_DELETED_FLAG = 1 << 9;

	// local storage options
	public static final int FLAG_SAVE_SRID = 1 << 0;
	public static final int FLAG_SAVE_DATE_TIME_AS_DATE = 1 << 1;
	public static final int FLAG_JOIN_USING = 1 << 2;
	public static final int FLAG_IS_LOB = 1 << 3;

	// General filter flags
	public static final int FOR_ALL_TENANTS = 1 << 4;
	public static final int FOR_ALL_CLIENTS = 1 << 2;
	public static final int FOR_ALL_LOCALES = 1 << 3;

	// Add entity arguments
	public static final int USE_TRACKING_TABLE = 1 << 17;
	public static final int DEFER_QUERY_EXECUTION = 1 << 18;
	public static final int USE_CLIENT_GENERATED_KEY = 1 << 19;
	public static final int EXPAND_OFFLINE_LINKS = 1 << 19;
	public static final int OMIT_ETAG_CHECK = 1 << 20;
	public static final int ALLOW_CONFLICTS = 1 << 23;
	public static final int HAS_CONFLICT = 1 << 24;
	public static final int IS_DCN = 1 << 22;
	public static final int IS_RESOLVING = 1 << 20;
	public static final int IS_RESOLVED = 1 << 21;
	public static final int IF_MODIFIED_AFTER = 1 << 7;
	public static final int IF_MODIFIED_BEFORE = 1 << 8;
	public static final int NO_LOCAL_CASCADE = 1 << 25;
	public static final int IF_NOT_DELETED = 1 << 6;
	public static final int IF_DELETED = 1 << 5;
	public static final int RETAIN_MEDIA_ETAG = 1 << 29;
	public static final int IS_UPSERT = 1 << 8;

	/**
	 * 1 << 30 = 1073741824 is the highest bit used in this class; bit 31 would make the int
	 * negative.
	 */
	public static final int UNCHANGED_METRIC_ON_ERROR = 1 << 30;

	public static final int WAS_NOT_MODIFIED = 1 << 28;
	/**
	 * 0x08000000 is 1 << 27, the bit between MUST_BE_RELOADED (1 << 26) and WAS_NOT_MODIFIED (1 <<
	 * 28).
	 */
	public static final int MUST_BE_MODIFIED = 0x08000000;
}
