package com.pelvivel.luck.calendar.app.refactory

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * A card of a page's list: binds its item (with the change payloads, empty for a full bind) and
 * hears when it is attached to or detached from the window.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindData(data: T, payloads: MutableList<Any>?)

    open fun onViewAttachedToWindow(fragment: Fragment) {
    }

    open fun onViewDetachedFromWindow(fragment: Fragment) {
    }
}
