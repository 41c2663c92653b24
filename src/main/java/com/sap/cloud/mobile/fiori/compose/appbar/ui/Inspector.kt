package com.sap.cloud.mobile.fiori.compose.appbar.ui

import android.os.CountDownTimer

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A util class that provides a CountDownTimer whose purpose is to run a given invocation once
 * no further invocations have arrived for a period of time.
 */
class Inspector {
    /**
     * Non-null while a countdown is pending. Cleared in onFinish.
     */
    private var timer: CountDownTimer? = null

    private val lock: Lock = ReentrantLock()

    /**
     * A util method that ensures a given runner will be run at last when it has not been invoked in
     * half a second. If invokeAtLast is called again with a different runner during that half
     * second, the first runner is kept and the later one is never invoked.
     */
    fun invokeAtLast(runner: () -> Unit) {
        // Guards timer against the onFinish callback.
        lock.withLock {
            when (timer) {
                null -> {
                    // The interval equals the duration, so onTick does nothing useful and onFinish
                    // fires once.
                    timer = object : CountDownTimer(500, 500) {
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() {
                            lock.withLock {
                                runner.invoke()
                                // Cleared after running so the next call builds a fresh timer with
                                // its own runner.
                                timer = null
                            }
                        }
                    }.start()
                }
                else -> {
                    // Cancel then start re-arms the full 500 ms.
                    timer?.cancel()
                    timer?.start()
                }
            }
        }
    }
}
