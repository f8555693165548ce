package ru.nortezo.mcc

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Lets the main looper run until [condition] holds, 20 s at most; the test fails if it never does. */
fun until(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    var met = condition()
    while (!met && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
        met = condition()
    }
    assertTrue(met)
}
