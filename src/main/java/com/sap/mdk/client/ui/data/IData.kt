package com.sap.mdk.client.ui.data

import org.json.JSONObject

/**
 * The JSON a cell, row or header is drawn from.
 */
interface IData {
    var data: JSONObject
}
