package com.ralbetec.jalnoren.pc.main.presenter

import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

/**
 * Presenter of the parent center page; the page makes no requests of its own.
 */
class ParentCenterPresenter(view: IParentCenterView?) : BasePresenter<IParentCenterView>(view)
