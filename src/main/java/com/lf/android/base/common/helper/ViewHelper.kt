/*
 * Binds click listeners built on ViewShakeOnClickListener, which passes the view and its id to
 * onViewClick. The NoMsg variants differ only in passing false for showShakeMsg. onDoubleTap
 * instead feeds touches to a GestureDetector.
 */
package com.lf.android.base.common.helper

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Click helpers behind ViewExt: clicks that ignore repeats within 800 ms, and double taps.
 */
object ViewHelper {

    fun shakeClick(view: View?, clicker: View.() -> Unit) {
        // The single-view forms drop the view id and call the clicker on the clicked view.
        view?.setOnClickListener(listener(true) { clicker() })
    }

    fun shakeClickNoMsg(view: View?, clicker: View.() -> Unit) {
        view?.setOnClickListener(listener(false) { clicker() })
    }

    fun snakeClicks(clicker: View.(Int) -> Unit, vararg views: View) {
        // One listener instance serves every view, and the id argument lets the clicker tell them
        // apart.
        val l = listener(true, clicker)
        views.forEach { it.setOnClickListener(l) }
    }

    fun snakeClicksNoMsg(clicker: View.(Int) -> Unit, vararg views: View) {
        val l = listener(false, clicker)
        views.forEach { it.setOnClickListener(l) }
    }

    fun onDoubleTap(view: View, listener: View.() -> Unit) {
        val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on the down event keeps the detector receiving the rest of the
            // gesture, which double-tap detection needs.
            override fun onDown(e: MotionEvent): Boolean = true

            override fun onDoubleTap(e: MotionEvent): Boolean {
                view.listener()
                return true
            }
        })
        // Replaces any earlier touch listener. Because the detector returns true for the down
        // event, the view's own click handling never sees these touches.
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    private fun listener(showMsg: Boolean, clicker: View.(Int) -> Unit) =
        object : ViewShakeOnClickListener(showShakeMsg = showMsg) {
            override fun onViewClick(view: View, viewId: Int) {
                view.clicker(viewId)
            }
        }
}
