/*
 * Shows a list of items of type T in a RecyclerView and keeps its own copy of the rows in mData.
 * Subclasses choose a layout for each view type through getItemLayoutId and fill each row through
 * bindData. Every mutator changes mData first and then sends the matching notify call, so the item
 * count the RecyclerView reads matches the list.
 */
package com.lf.android.base.ui.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T>(ctx: Context, list: List<T>? = ArrayList()) :
    RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * Backing rows; the caller's list is copied in, so later changes to that list do not reach the
     * adapter.
     */
    private val mData: MutableList<T> = ArrayList()
    private val mContext: Context
    private val mInflater: LayoutInflater
    protected var mClickListener: OnItemClickListener? = null
    private var mLongClickListener: OnItemLongClickListener? = null
    /**
     * Replaces all rows; a null list leaves the adapter empty but still refreshes.
     */
    fun setData(list: List<T>?) {
        mData.clear()
        list?.let { mData.addAll(it) }
        notifyDataSetChanged()
    }

    fun remove(pos: Int) {
        mData.removeAt(pos)
        notifyItemRemoved(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder =
            RecyclerViewHolder(
                mContext,
                mInflater.inflate(getItemLayoutId(viewType), parent, false)
            )
        // The long-click handler is attached only when a holder is created, so
        // setOnItemLongClickListener must be called before rows are first laid out for it to reach
        // those rows.
        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    // layoutPosition is read at click time, so the position stays current after
                    // inserts and removals; returning true consumes the event.
                    mLongClickListener?.onItemLongClick(holder.itemView, holder.layoutPosition)
                    return true
                }
            })
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        bindData(holder, position, mData[position])
    }

    fun getItem(pos: Int): T {
        return mData[pos]
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun add(pos: Int, item: T) {
        mData.add(pos, item)
        notifyItemInserted(pos)
    }

    fun prepend(items: List<T>?) {
        // A null list adds nothing but still triggers a full refresh; the same holds for append.
        mData.addAll(0, items?:ArrayList())
        notifyDataSetChanged()
    }

    fun append(items: List<T>?) {
        mData.addAll(items?:ArrayList())
        notifyDataSetChanged()
    }

    fun delete(pos: Int) {
        mData.removeAt(pos)
        notifyItemRemoved(pos)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        mLongClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, state: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View?, position: Int)
    }

    abstract fun getItemLayoutId(viewType: Int): Int
    abstract fun bindData(holder: RecyclerViewHolder?, position: Int, item: T)

    init {
        list?.let { mData.addAll(it) }
        mContext = ctx
        mInflater = LayoutInflater.from(ctx)
    }
}
