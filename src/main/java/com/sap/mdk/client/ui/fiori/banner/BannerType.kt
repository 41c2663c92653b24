/*
 * Three banner kinds; MDKBanner sets its type to STANDARD by default.
 */
package com.sap.mdk.client.ui.fiori.banner

enum class BannerType {
    PROGRESS, PROGRESS_COMPLETION, STANDARD
}
