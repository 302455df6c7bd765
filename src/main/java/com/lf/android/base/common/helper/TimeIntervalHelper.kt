/*
 * Throttle that accepts a call only when more than the interval, one second by default, has passed
 * since the last accepted call; reset and skipFirst preset that time.
 */
package com.lf.android.base.common.helper

import java.util.concurrent.TimeUnit

class TimeIntervalHelper @JvmOverloads constructor(initialTime: Long = 1L, unit: TimeUnit = TimeUnit.SECONDS) {

    private var lastTime: Long = 0

    private val intervalTime: Long = unit.toMillis(initialTime)

    fun canDo(): Boolean {
        val nowTime = System.currentTimeMillis()
        val diff = nowTime - lastTime
        // With one second, a call 500 ms after the last accepted one is refused, while a negative
        // diff passes.
        if (diff in 0..intervalTime) {
            return false
        }
        this.lastTime = nowTime
        return true
    }

    fun reset() = setLastTime(0)

    fun skipFirst() = setLastTime(System.currentTimeMillis())

    fun setLastTime(lastTime: Long) {
        this.lastTime = lastTime
    }
}
