/*
 * Presenter for the usage-scene screen with no behavior beyond LfBasePresenter.
 */
package com.lf.keyfree.main.presenter

import com.lf.android.base.ui.base.LfBasePresenter
import com.lf.keyfree.main.contract.UsageSceneContract

class UsageScenePresenter : LfBasePresenter<UsageSceneContract.View>(), UsageSceneContract.Presenter
