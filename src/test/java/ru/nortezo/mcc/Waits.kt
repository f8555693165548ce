package ru.nortezo.mcc

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Lets the main looper run until [condition] holds, [seconds] at most, its clock moved on by [step] each round
 * (zero: only what is due now runs); the test fails, saying [state], if it never does.
 */
fun until(step: Duration = Duration.ofMillis(50), seconds: Long = 20, state: () -> String = { "" }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    var met = condition()
    while (!met && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(20)
        met = condition()
    }
    assertTrue(state(), met)
}

/** Runs [block] on a worker thread (Room refuses the main one), the main looper kept running meanwhile; returns its result. */
fun <T> onWorker(block: () -> T): T {
    val task = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block)
    while (!task.isDone) shadowOf(Looper.getMainLooper()).idle()
    return task.get()
}
