package com.sap.smp.client.odata.offline.lodata;

/**
 * String constants for header names, such as those passed to Response.getHeader.
 */
public class HeaderName {

  /**
   * Not instantiable; this class only holds constants.
   */
  private HeaderName() {
  }

  /**
   * Content-ID header
   */
  public static final String CONTENT_ID = "Content-ID";
  /**
   * Content-Length header
   */
  public static final String CONTENT_LENGTH = "Content-Length";
  /**
   * Content-Type header
   */
  public static final String CONTENT_TYPE = "Content-Type";
  /**
   * ETag header
   */
  public static final String ETAG = "ETag";
  /**
   * Header Format header
   */
  public static final String HEADER_FORMAT = "OfflineOData.HeaderFormat";
  /**
   * If-Match header
   */
  public static final String IF_MATCH = "If-Match";
  /**
   * Location header
   */
  public static final String LOCATION = "Location";
  /**
   * Prefer header
   */
  public static final String PREFER = "Prefer";
  /**
   * SAP Passport header
   */
  public static final String SAP_PASSPORT = "SAP-PASSPORT";
  /**
   * RemoveAfterUpload header
   */
  public static final String REMOVE_AFTER_UPLOAD = "OfflineOData.RemoveAfterUpload";
  
  /**
   * TransactionID header
   */
  public static final String TRANSACTION_ID = "OfflineOData.TransactionID";
  /**
   * UploadCategory header
   */
  public static final String UPLOAD_CATEGORY = "OfflineOData.UploadCategory";
  /**
   * StoreNote header
   */
  public static final String SEND_STORE_NOTE = "OfflineOData.StoreNote";
  /**
   * NonMergeable header
   */
  public static final String NON_MERGEABLE = "OfflineOData.NonMergeable";
  
  /**
   * Send empty patch header
   */
  public static final String SEND_EMPTY_PATCH = "OfflineOData.SendEmptyPatch";

}
