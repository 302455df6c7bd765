/*
 * Wraps one inflated row view and caches its child views by id in a SparseArray, so a recycled row
 * is not searched again on each bind. The typed getters and the setters all go through the same
 * cache, and the setters return the holder so calls can be chained.
 */
package com.lf.android.base.ui.base.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(ctx: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mViews = SparseArray<View>()

    /**
     * The first lookup of an id searches itemView and stores the result, and later calls return
     * the stored view; an id missing from the layout makes the cast throw.
     */
    private fun findViewById(viewId: Int): View {
        var view: View? = mViews[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        return view as View
    }

    fun getView(viewId: Int): View {
        return findViewById(viewId)
    }

    /**
     * A view of another type makes this cast throw ClassCastException.
     */
    fun getTextView(viewId: Int): TextView {
        return getView(viewId) as TextView
    }

    fun getButton(viewId: Int): Button {
        return getView(viewId) as Button
    }

    fun getImageView(viewId: Int): ImageView {
        return getView(viewId) as ImageView
    }

    fun getImageButton(viewId: Int): ImageButton {
        return getView(viewId) as ImageButton
    }

    fun getEditText(viewId: Int): EditText {
        return getView(viewId) as EditText
    }

    fun setText(viewId: Int, value: String?): RecyclerViewHolder {
        val view = findViewById(viewId) as TextView
        view.text = value
        return this
    }

    fun setBackground(viewId: Int, resId: Int): RecyclerViewHolder {
        findViewById(viewId).setBackgroundResource(resId)
        return this
    }

    fun setClickListener(viewId: Int, listener: View.OnClickListener?): RecyclerViewHolder {
        findViewById(viewId).setOnClickListener(listener)
        return this
    }
}
