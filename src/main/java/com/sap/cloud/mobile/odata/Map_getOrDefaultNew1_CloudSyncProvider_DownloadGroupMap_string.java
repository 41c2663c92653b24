/*
 * Gets the download group for an entity set name from the map, creating and storing one with the
 * given encoding if none exists.
 */
package com.sap.cloud.mobile.odata;

class Map_getOrDefaultNew1_CloudSyncProvider_DownloadGroupMap_string {
  public static DownloadGroup call(CloudSyncProvider.DownloadGroupMap downloadGroups, String key, String encoding) {
    final java.lang.String eDMXEntitySetName = key;
    DownloadGroup result = downloadGroups.get(eDMXEntitySetName);
    if (result == null) {
      result = new DownloadGroup(encoding);
      // Stored at once, so later calls with the same key return this instance.
      downloadGroups.set(eDMXEntitySetName, result);
    }
    return result;
  }
}
