/*
 * Pairs all fast filter options with the subset currently selected.
 */
package com.sap.mdk.client.ui.fiori.common

import com.sap.cloud.mobile.fiori.listControls.FastFilterOption

class FastFilterOptionsGroup(val fastFilterOptions: List<FastFilterOption>, val selectedFastFilterOptions: List<FastFilterOption>)
