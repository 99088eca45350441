/*
 * Orders home items by ascending itemType; CalendarHomeAdapter sorts with it after appending a
 * card.
 */
package com.pelvivel.luck.calendar.app.refactory.adapter

import app.model.HomeMultiItem

class ItemTypeAscComparator : Comparator<HomeMultiItem> {
    override fun compare(o1: HomeMultiItem, o2: HomeMultiItem) = compareValues(o1.itemType(), o2.itemType())
}
