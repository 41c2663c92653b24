/*
 * Gets the download phase for a phase index from the map, creating and storing one with the given
 * change-set size if none exists.
 */
package com.sap.cloud.mobile.odata;

class Map_getOrDefaultNew1_CloudSyncProvider_DownloadPhaseMap_int {
  public static DownloadPhase call(CloudSyncProvider.DownloadPhaseMap downloadPhases, int key, int changeSetSize) {
    final int phaseIndex = key;
    DownloadPhase result = downloadPhases.get(phaseIndex);
    if (result == null) {
      result = new DownloadPhase(changeSetSize);
      // Stored at once, so later calls with the same index return this instance.
      downloadPhases.set(phaseIndex, result);
    }
    return result;
  }
}
