/*
 * Keeps a shared VersionInfoActivity reference and checks for Overrides.json in public Downloads.
 * The JvmName annotation makes Java callers see the class as VersionInfoActivityKt.
 */
@file:JvmName("VersionInfoActivityKt")

package com.sap.mdk.client.ui.versioninfo

import android.os.Environment

import com.sap.mdk.client.ui.onboarding.appConfigInstance

import java.io.File

internal var instance: VersionInfoActivity? = null

fun getVersionInfoActivityInstance(): VersionInfoActivity {
    if (instance == null) {
        instance = VersionInfoActivity()
    }
    return instance!!
}

/**
 * Returns false when the app context or the Downloads path is missing. Only the file's existence
 * is checked.
 */
public fun overridesJsonFileExists(): Boolean {
    val context = appConfigInstance.applicationContext ?: return false
    val downloadFilesDirPath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
    return downloadFilesDirPath?.let {
        val file = File(downloadFilesDirPath, "Overrides.json")
        file.exists()
    } ?: false
}
