package com.sap.cloud.mobile.fiori.ocr

/**
 * The words recognized in one image.
 */
class TextBlockTopology(val elements: Set<FioriOcrObservation.Element>)
