/*
 * Checks the two demo-database copy helpers on temporary directories, so each run starts from
 * empty folders. copyExternalStorageFile takes a context, source directory, destination directory
 * and file name, and is expected to replace a file already at the destination. copyAssetFile,
 * given an asset path that doesn't exist, is expected to throw an IOException with the
 * demo-database message and leave no destination file.
 */
package com.sap.mdk.client.odata

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ODataDataServiceUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun copiesDemoDatabaseOverAnExistingFile() {
        val source = Files.createTempDirectory("demo-src").toFile()
        val dest = Files.createTempDirectory("demo-dst").toFile()
        File(source, "demo.db").writeText("new data")
        // The stale file makes sure the copy overwrites rather than skips.
        File(dest, "demo.db").writeText("old")
        copyExternalStorageFile(context, source.path, dest.path, "demo.db")
        assertEquals("new data", File(dest, "demo.db").readText())
    }

    @Test
    fun aMissingAssetIsReportedWithTheDemoDatabaseMessage() {
        val dest = Files.createTempDirectory("demo-dst").toFile()
        try {
            copyAssetFile(context, "nowhere", dest.path, "demo.db")
            fail("expected IOException")
        } catch (e: IOException) {
            assertTrue(e.message!!.startsWith("Failed to initialize demo database:"))
        }
        // A failed copy must not leave a partial file behind.
        assertTrue(!File(dest, "demo.db").exists())
    }
}
