package com.sap.smp.client.odata.offline.lodata;

/**
 * This class contains constant values used in the offline library.
 *
 */
public class Constant {

  /**
   * Not instantiable; this class only holds constants.
   */
  private Constant() {
  }

  /**
   * id prefix of temp id
   */
  public final static String GENERATED_ID_PREFIX = "OfflineOData.NewID";

  /**
   * id prefix of the references to a temp id
   */
  public final static String REFERENCE_GENERATED_ID_PREFIX = "$" + GENERATED_ID_PREFIX;

}
