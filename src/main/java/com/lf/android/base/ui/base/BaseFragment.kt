/*
 * Ties a fragment to its presenter for the fragment's whole life: attached in onCreate and
 * detached in onDestroy. Optional EventBus registration covers the same span.
 */
package com.lf.android.base.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * MVP fragment base: inflates layoutId, attaches this fragment to the presenter, and calls
 * initView then initListener once the view exists.
 */
abstract class BaseFragment<V, P : LfBasePresenter<V>> : Fragment() {

    lateinit var presenter: P

    abstract fun layoutId(): Int

    abstract fun initPresenter(): P?

    abstract fun initView()

    open fun initListener() {}

    open fun isRegisterEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null from initPresenter throws here, before any view exists.
        presenter = initPresenter()!!
        // The cast is unchecked, so a subclass that does not implement V fails only later, when
        // the presenter uses its view.
        @Suppress("UNCHECKED_CAST")
        presenter.attach(this as V)
        // The isRegistered check avoids EventBus's error when the same subscriber is registered
        // twice.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters whenever the fragment is registered, whatever isRegisterEventBus returns
        // now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        presenter.detach()
    }
}
