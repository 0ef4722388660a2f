/*
 * Shows queued dialogs one at a time. show adds a dialog and its dismiss listener to the queue.
 * When nothing is on screen, it takes the head of the queue, hooks that dialog's dismissal and
 * shows it. The dismissal runs the caller's listener and then showNext, so the queue drains in the
 * order dialogs arrived. Entries are weak references, so a dialog collected while waiting is
 * skipped.
 */
package com.ralbetec.jalnoren.pc.core.manager

import android.app.Dialog
import android.content.DialogInterface

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap

object DialogMgr {

    /**
     * When this is null or its dialog is gone, show treats the screen as free and takes the next
     * queued dialog.
     */
    private var currentDialog: WeakReference<Dialog>? = null
    private val pendingDialogs = LinkedList<WeakReference<Dialog>>()
    /** Each queued dialog's own dismiss listener, handed over when that dialog comes to show. */
    private val dismissListeners = WeakHashMap<Dialog, DialogInterface.OnDismissListener?>()

    /**
     * Clearing currentDialog first is what lets show(null) take the next entry.
     */
    private fun showNext() {
        currentDialog = null
        show(null)
    }

    private fun onDialogDismissed(listener: DialogInterface.OnDismissListener?, di: DialogInterface) {
        listener?.onDismiss(di)
        showNext()
    }

    /**
     * The showing dialog is not dismissed; when it closes later, showNext finds an empty queue.
     */
    fun destroy() {
        currentDialog = null
        pendingDialogs.clear()
        dismissListeners.clear()
    }

    /**
     * Dismissing fires the listener set in show, which brings up the next queued dialog.
     */
    fun dismissCurrentDialog() {
        val dialog = currentDialog
        dialog?.get()?.dismiss()
    }

    /**
     * @param dialog    加入队列的弹框
     * @param onDismissListener  一个Dialog只能设置一个DismissListener，当该Dialog消失时才会调用，所以需要在此类中监听
     */
    fun show(dialog: Dialog?, onDismissListener: DialogInterface.OnDismissListener? = null) {
        // 1. 取得Dialog对象，并加入到显示列表
        dialog?.let {
            // The new dialog is compared only with the head of the queue.
            val first = pendingDialogs.firstOrNull()?.get()
            // 同一个Dialog不能重复加入显示列表，否则消失后，会重复显示
            if (first != it) {
                pendingDialogs.offer(WeakReference(it))
                dismissListeners[it] = onDismissListener
            }
        }
        // 2. 若弹框没显示，则取出第一个Dialog显示
        // 若弹框正在显示，则不需要显示，当需要显示的Dialog的DismissListener触发时，会出发showNext
        if (currentDialog?.get() == null) {
            if (pendingDialogs.isNotEmpty()) {
                currentDialog = pendingDialogs.poll()
                // If the polled reference was collected, showNext moves on, repeating until a live
                // dialog shows or the queue is empty.
                currentDialog?.get()?.let {
                    val listener = dismissListeners.remove(it)
                    // This replaces any dismiss listener already set on the dialog.
                    it.setOnDismissListener {
                        onDialogDismissed(listener, it)
                    }

                    if (!it.isShowing) {
                        it.show()
                    }
                } ?: showNext()
            }
        }
    }
}
