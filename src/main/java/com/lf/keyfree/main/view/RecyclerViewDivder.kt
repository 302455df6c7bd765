/*
 * Reserves a thin gap after each list item and paints it in #EEEEEE. getItemOffsets makes the room
 * and onDraw fills it, both keyed on the same orientation value.
 */
package com.lf.keyfree.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A 1 px grey line between the items of a list; orientation is that of LinearLayoutManager.
 */
class RecyclerViewDivder(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * Half the density, rounded down, with a minimum of 1. Density 3.0 gives 1, 4.0 gives 2, and
     * 1.5 gives 0, which is raised to 1.
     */
    private val size = Math.max(1, context.resources.displayMetrics.density.toInt() / 2)
    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Vertical lists get the gap below every item, the last one included. Any other
        // orientation value puts the gap to the right.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are drawn, each line spanning the child's own width or height.
        // Because this is onDraw, the lines sit underneath the items.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
