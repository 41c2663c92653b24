package sap.mdkclient

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (README): starts the back-end stand-in where the app's settings point, launches the app, prints
 * the text of the screen it reaches and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ScreenDump {
    @Test
    fun dump() = Screens.backEnd().use {
        val activity = Screens.launch()
        println("=== screen text of ${activity.javaClass.name} ===")
        Screens.text(activity).forEach(::println)
        val png = File("target/screenshots/start.png")
        Screens.screenshot(activity, png)
        println("=== screenshot: ${png.absolutePath} ===")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(ScreenDump::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
