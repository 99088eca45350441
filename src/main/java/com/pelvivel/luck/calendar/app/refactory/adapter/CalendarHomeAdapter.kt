/*
 * Drives the home screen's RecyclerView from a list of HomeMultiItem entries. Each entry has an
 * integer itemType that is also the RecyclerView view type and picks the card's view holder.
 * Callers add, replace or remove cards through notifyAppendOrReplaceItem, setOldChineseData and
 * notifyRemoveItem. These keep at most one item per type and keep the list sorted by ascending
 * type, so a card's position follows its type number. Binding happens in the payload overload,
 * where a non-empty payload lets the old-calendar card refresh in place instead of rebinding
 * fully. Clicks from the cards go to one OnHomeClickListener, and the feed card's holder is kept
 * so the host can scroll it, switch its stream type or read its height.
 */
package com.pelvivel.luck.calendar.app.refactory.adapter

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.luck.calendar.app.R
import com.pelvivel.luck.calendar.app.db.entity.Festival
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean
import com.pelvivel.luck.calendar.app.module.interfaces.RecyclerViewItemShowCallBack
import com.pelvivel.luck.calendar.app.module.news.widget.NewsFeedView
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder
import com.pelvivel.luck.calendar.app.refactory.ad.AdEventReporter
import app.model.HomeMultiItem
import com.pelvivel.luck.calendar.app.refactory.viewholder.DefaultViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeAdViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeCalendarTopOperationViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeCalendarViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeDateReminderViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeDivinationViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeEightGridViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeFeedListViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeKyjwViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeLoveTokenViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeMyWishViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeOldChineseCalendarViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeSpaceViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeWeatherCardViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeWeatherVideoViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeWeekViewViewHolder
import com.pelvivel.luck.calendar.app.refactory.viewholder.HomeZgjmViewHolder
import com.pelvivel.luck.calendar.app.refactory.weather.WeatherVideoBean
import com.agile.frame.utils.CollectionUtils
import com.pelvivel.luck.calendar.app.utils.inflater
import com.haibin.calendarview.Calendar

/**
 * fragment goes to the eight-grid and feed-list holders and to every holder on attach and detach.
 * fragmentManager reaches only the feed-list holder. onItemClick may be null and is then passed to
 * the holders as null. itemShowCallBack is told about a holder every time its view is attached.
 */
class CalendarHomeAdapter(
    private val fragment: Fragment,
    private val fragmentManager: FragmentManager,
    private val onItemClick: OnHomeClickListener? = null,
    private val itemShowCallBack: RecyclerViewItemShowCallBack<HomeMultiItem>
) : RecyclerView.Adapter<BaseViewHolder<HomeMultiItem>>() {

    /**
     * Payload keys for notifyItemChanged; setOldChineseData sends OLD_CALENDAR_CHANGED so the
     * old-calendar holder gets a non-empty payload list and takes its partial update path.
     */
    companion object {
        const val OLD_CALENDAR_CHANGED = "oldCalendar"
        const val OLD_CALENDAR_FESTIVAL_CHANGED = "festival"
    }

    /**
     * Backing list, changed only by the three update methods below; they never store two items
     * with the same itemType and keep the list ascending by itemType.
     */
    private val dataList = ArrayList<HomeMultiItem>()
    /**
     * Last holder created for view type 10, set in onCreateViewHolder.
     */
    private var mDateReminderViewHolder: HomeDateReminderViewHolder? = null
    /**
     * Last feed holder created for view type 19; it stays null until RecyclerView first creates
     * that view type, so the feed methods below do nothing or return 0 before then.
     */
    private var mNewHolder: HomeFeedListViewHolder? = null

    /**
     * 动态改变数据
     */
    fun notifyAppendOrReplaceItem(homeMultiItem: HomeMultiItem) {
        // Items are matched by itemType only, so a new item of an existing type replaces the old
        // one rather than being added twice.
        val hasMineDateCard =
            dataList.indexOfFirst { it.itemType() == homeMultiItem.itemType() } != -1
        if (!hasMineDateCard) {
            Log.e("info","!!!!!!!!!!!!!->" + homeMultiItem.itemType())
            // After adding, the list is re-sorted so the new item lands in its type's slot; e.g.
            // with types [1, 3, 7], adding type 5 gives [1, 3, 5, 7], the lookup finds index 2 and
            // RecyclerView is told of one item inserted there.
            dataList.add(homeMultiItem)
            if (dataList.size > 1) {
                dataList.sortWith(ItemTypeAscComparator())
            }
            notifyItemRangeInserted(dataList.indexOfFirst { it.itemType() == homeMultiItem.itemType() }, 1)
        } else {
            Log.e("info","~~~~~~~~~~~!->" + homeMultiItem.itemType())
            val indexOfDataList =
                dataList.indexOfFirst { it.itemType() == homeMultiItem.itemType() }
            // Replacing in place keeps the sort order because the type is unchanged;
            // notifyItemChanged without a payload leads to a full bindData.
            dataList[indexOfDataList] = homeMultiItem
            notifyItemChanged(indexOfDataList)
        }
    }

    /**
     * Removes the item of the given type and reports one removed position; with no item of that
     * type nothing happens. Ad holders call it with their own type when dismissed.
     */
    fun notifyRemoveItem(type: Int) {
        val index = dataList.indexOfFirst { it.itemType() == type }
        if (index != -1) {
            dataList.removeAt(index)
            notifyItemRangeRemoved(index, 1)
        }
    }

    /**
     * Both feed calls go to the kept type-19 holder and do nothing while it is null.
     */
    fun updateNewsFeedToTop() {
        mNewHolder?.scrollToTop()
    }

    fun updateNewsFeedTypes() {
        mNewHolder?.updateStreamType() ?: return
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<HomeMultiItem> {
        // Maps each itemType to its card holder and layout; unknown types fall back to a
        // DefaultViewHolder around a bare TextView. Types 5, 9, 13 and 17 all use the banner ad
        // holder with the same layout and differ only in which type they remove on dismiss.
        return when (viewType) {
            1 -> HomeCalendarTopOperationViewHolder(
                parent.inflater(R.layout.home_calendar_top_operation),
                onItemClick
            )
            2 -> HomeWeekViewViewHolder(
                parent.inflater(R.layout.home_weekbar_item)
            )
            3 -> HomeCalendarViewHolder(
                parent.inflater(R.layout.home_calendar_item),
                onItemClick
            )
            4 -> HomeOldChineseCalendarViewHolder(
                parent.inflater(R.layout.home_old_chinese_calendar_item),
                onItemClick
            )
            5 -> HomeAdViewHolder(
                parent.inflater(R.layout.calendar_banner_ad_layout),
                object :
                    HomeAdViewHolder.AdDismissListener {
                    // On dismiss the ad type is reported, then the type-5 item is removed from the
                    // list, which also takes this card off the screen.
                    override fun onDismiss(type: String?, action: Int) {
                        AdEventReporter.report(type, null)
                        notifyRemoveItem(5)
                    }
                }, onItemClick
            )
            6 -> HomeEightGridViewHolder(
                fragment,
                parent.inflater(R.layout.home_eight_grid_item)
            ) {
                // Grid taps are forwarded to the listener; with a null listener they are dropped.
                onItemClick?.onEightGridClick(it)
            }
            7 -> HomeWeatherCardViewHolder(
                parent.inflater(R.layout.home_weather_card_item),
                onItemClick
            )
            8 -> HomeWeatherVideoViewHolder(
                parent.inflater(R.layout.home_weather_video_item),
                onItemClick
            )
            9 -> HomeAdViewHolder(
                parent.inflater(R.layout.calendar_banner_ad_layout),
                object :
                    HomeAdViewHolder.AdDismissListener {
                    override fun onDismiss(type: String?, action: Int) {
                        AdEventReporter.report(type, null)
                        notifyRemoveItem(9)
                    }
                }, onItemClick
            )
            10 -> {
                // The holder is stored in a field before being returned, so a later creation of
                // type 10 overwrites it.
                mDateReminderViewHolder = HomeDateReminderViewHolder(
                    parent.inflater(R.layout.home_date_reminder_item),
                    onItemClick
                )
                mDateReminderViewHolder as HomeDateReminderViewHolder
            }
            11 -> HomeMyWishViewHolder(
                parent.inflater(R.layout.home_my_wish_item),
                onItemClick
            )
            12 -> HomeKyjwViewHolder(
                parent.inflater(R.layout.home_kyjw_item),
                onItemClick
            )
            13 -> HomeAdViewHolder(
                parent.inflater(R.layout.calendar_banner_ad_layout),
                object :
                    HomeAdViewHolder.AdDismissListener {
                    override fun onDismiss(type: String?, action: Int) {
                        AdEventReporter.report(type, null)
                        notifyRemoveItem(13)
                    }
                }, onItemClick
            )
            14 -> HomeZgjmViewHolder(
                parent.inflater(R.layout.home_zgjm_item),
                onItemClick
            )
            15 -> HomeLoveTokenViewHolder(
                parent.inflater(R.layout.home_love_token_item),
                onItemClick
            )
            16 -> HomeDivinationViewHolder(
                parent.inflater(R.layout.home_ldivination_item),
                onItemClick
            )
            17 -> HomeAdViewHolder(
                parent.inflater(R.layout.calendar_banner_ad_layout),
                object :
                    HomeAdViewHolder.AdDismissListener {
                    override fun onDismiss(type: String?, action: Int) {
                        AdEventReporter.report(type, null)
                        notifyRemoveItem(17)
                    }
                }, onItemClick
            )
            18 -> HomeSpaceViewHolder(
                parent.inflater(R.layout.calendar_feed_space)
            )
            19 -> {
                // Kept so updateNewsFeedToTop, updateNewsFeedTypes and feedListHeight can reach
                // the feed.
                mNewHolder = HomeFeedListViewHolder(
                    fragment,
                    parent.inflater(R.layout.home_feed_list_item),
                    fragmentManager,
                    onItemClick
                )
                mNewHolder as HomeFeedListViewHolder
            }
            else -> DefaultViewHolder(TextView(parent.context))
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Returns the item's own itemType, so the numbers matched in onCreateViewHolder must equal the
     * types that items report.
     */
    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]
        return data.itemType()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<HomeMultiItem>, position: Int) {
        // 绑定在带 payloads 的重载中完成
    }

    /**
     * The holder is told first, then itemShowCallBack runs; this happens on every attach, so one
     * card can be reported many times as it scrolls in and out.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder<HomeMultiItem>) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow(fragment)
        itemShowCallBack.itemShowCallBack(holder)
    }

    /**
     * Mirrors attach by passing the fragment to the holder.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder<HomeMultiItem>) {
        holder.onViewDetachedFromWindow(fragment)
    }

    /**
     * RecyclerView binds through this overload; payloads are empty for plain inserts and changes,
     * and hold OLD_CALENDAR_CHANGED after setOldChineseData replaces the card.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder<HomeMultiItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (holder is HomeOldChineseCalendarViewHolder) {
            // For the old-calendar card, a non-empty payload means a partial refresh through
            // updateLocalData and an empty one means a full bindData; every other holder gets
            // bindData with the payloads as they are.
            if (!CollectionUtils.isEmpty(payloads)) {
                holder.updateLocalData(dataList[position])
            } else {
                holder.bindData(dataList[position], payloads)
            }
        } else {
            holder.bindData(dataList[position], payloads)
        }
    }

    /**
     * Follows the same add-or-replace rule as notifyAppendOrReplaceItem. Here, though, an add
     * refreshes the whole list with notifyDataSetChanged. A replace sends the OLD_CALENDAR_CHANGED
     * payload so the holder updates in place.
     */
    fun setOldChineseData(homeMultiItem: HomeMultiItem) {
        val hasLocalDateCard =
            dataList.indexOfFirst { it.itemType() == homeMultiItem.itemType() } != -1
        if (!hasLocalDateCard) {
            dataList.add(homeMultiItem)
            if (dataList.size > 1) {
                // ItemTypeSortComparator orders by ascending itemType, the same as
                // ItemTypeAscComparator.
                dataList.sortWith(ItemTypeSortComparator())
            }
            notifyDataSetChanged()
        } else {
            val indexOfDataList =
                dataList.indexOfFirst { it.itemType() == homeMultiItem.itemType() }
            dataList[indexOfDataList] = homeMultiItem
            notifyItemChanged(indexOfDataList, OLD_CALENDAR_CHANGED)
        }
    }


    /**
     * Reads the height in the layout params of the feed view inside the kept holder. Returns 0
     * when there is no holder, no such view or no params. Can return a negative constant such as
     * MATCH_PARENT if the height is not set in pixels.
     */
    fun feedListHeight(): Int {
        return mNewHolder?.itemView?.findViewById<NewsFeedView>(R.id.homeFeedList)?.layoutParams?.height
            ?: 0
    }

    /**
     * Checks the current list, not what is on screen, for the feed card of type 19.
     */
    fun hasFeedList() = dataList.indexOfFirst { it.itemType() == 19 } != -1

    /**
     * hasNewAd1 to hasNewAd4 check the list for the ad types 5, 9, 13 and 17 in that order.
     */
    fun hasNewAd1() = dataList.indexOfFirst { it.itemType() == 5 } != -1

    fun hasNewAd2() = dataList.indexOfFirst { it.itemType() == 9 } != -1

    fun hasNewAd3() = dataList.indexOfFirst { it.itemType() == 13 } != -1

    fun hasNewAd4() = dataList.indexOfFirst { it.itemType() == 17 } != -1


    /**
     * Callbacks implemented by the host. The adapter passes one instance to most holders and calls
     * onEightGridClick itself from the grid holder's lambda.
     */
    interface OnHomeClickListener {

        //天气视频卡片-视频点击
        fun onWeatherVideoClick(resData: WeatherVideoBean)

        //天气视频卡片-查看更多点击
        fun onWeatherVideoMoreClick(resData: WeatherVideoBean)

        //天气卡片语音播报按钮点击
        fun onWeatherCardVoiceClick(icon: ImageView)

        //天气卡片空态页按下按钮
        fun onWeatherCardEmptyPageClick()

        //天气卡片按下
        fun onWeatherCardClick()

        fun onChoiceLuck()

        /**
         * 日历卡片日期点击事件返回
         *
         * @param festivals       Festival集合
         * @param year            年
         * @param month           月
         * @param day             日
         * @param odd_string
         */
        fun onCalendarClick(
            festivals: MutableList<Festival>,
            year: Int,
            month: Int,
            day: Int,
            odd_string: Boolean
        )

        /**
         * @param festivals
         * @param year            （实际年）
         * @param month           （实际月）
         * @param odd_string
         */
        fun onMonthChanged(
            festivals: MutableList<Festival>,
            year: Int,
            month: Int,
            odd_string: Boolean
        )

        /**
         * 周视图位置变化
         *
         * @param festivals
         */
        fun onUpdataTranslateY(festivals: MutableList<Festival>, lastSelectYposition: Int)

        /**
         * 周视图位置上的操作进行变化
         *
         * @param operations
         */
        fun onWeekTodayOpeartionChanged(operations: MutableMap<String, Calendar>)

        fun onOldCalendarCardClick()

        fun onOldCalendarFestivalClick(mFestivals: List<Festival>, festivalPosition: Int)

        fun onOldCalendarUpOpClick(operation: OperationBean)
        fun onOldCalendarOpClick(operation: OperationBean)
        fun onOldCalendarSolarClick(desc: String)

        //日历卡片点击图标
        fun onCalendarTopOperationClick(operation: OperationBean)

        //我的愿望卡片 tab 切换
        fun onWishTabSwitch()

        //我的愿望卡片 有愿望完成时
        fun onWishGiftComplete()

        //凯应纪闻标题点击
        fun onKyjwItemClick(
            itemView: View?,
            resData: OperationBean,
            position: Int
        )

        fun onZgjmItemClick(itemView: View?, bean: OperationBean, position: Int)

        fun onZgjmMoreClick()
        //八宫格按钮点击事件
        fun onEightGridClick(operation: OperationBean)

        //管理日期卡片滑动到顶部第一个日期卡片
        fun onClickDateReminderCard()

        //管理日期卡片添加我的日期
        fun onClickDateReminderAddMyDate()

        fun onClickDateReminderCardItem()

        fun onClickDateReminderCardMore()

        fun onClickFeedNavigator(position: Int)

        fun onPageSelected(position: Int)
    }

}
