/*
 * Drives a screen for creating, editing or deleting one wish. It is opened through start with
 * type, code and name extras. initData builds a four-column target grid, then either loads default
 * targets from the local database when the code is empty, or asks the presenter for the saved
 * detail, whose callback refills the same targetList. Submitting checks the content and the
 * targets, then creates or modifies depending on whether blessCode is empty. Create, modify and
 * delete successes post a BlessEvent on the event bus and close the screen, while failures only
 * show a toast.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.agile.frame.activity.BaseActivity
import com.agile.frame.di.component.AppComponent
import com.agile.frame.integration.EventBusManager
import com.agile.frame.utils.ToastUtils
import com.pelvivel.luck.calendar.app.R
import com.pelvivel.luck.calendar.app.db.GreenDaoManager
import com.pelvivel.luck.calendar.app.db.entity.BlessTarget
import com.pelvivel.luck.calendar.app.module.bless.entity.BlessDetailResp
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessDetailPresenter
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.BlessDetailTargetAdapter
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessEvent
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget.CommonConfirmDialog
import com.pelvivel.luck.calendar.app.utils.StatusBarUtil
import com.pelvivel.luck.calendar.app.widget.AppLoadingDialog
import com.pelvivel.niuburied.BuridedViewPage
import com.pelvivel.niuburied.BuriedPointClick
import kotlinx.android.synthetic.main.activity_bless_detail.*
import shared.app.calendar.core.main.module.bless.di.component.ComponentBuilder
import shared.app.calendar.core.main.module.bless.di.module.ActivityModule
import shared.app.calendar.core.main.module.bless.mvp.contract.BlessDetailContract
import shared.app.calendar.core.main.module.bless.mvp.ui.widget.BlessDetailEditPopup
import shared.app.calendar.core.main.module.bless.mvp.ui.widget.BlessDetailFastEditPopup
import calendar.shared.core.app.base.module.bless.utils.BlessUtils

class BlessDetailActivity : BaseActivity<BlessDetailPresenter>(), BlessDetailContract.BlessDetailView {

    /**
     * Filled from intent extras in setData, so reading any of these three before initData has run
     * throws.
     */
    private lateinit var blessType: String
    private lateinit var blessCode: String
    private lateinit var blessName: String
    private var mAppLoadingDialog: AppLoadingDialog? = null
    private var deleteDialog: CommonConfirmDialog? = null

    /**
     * Passed to the adapter in initRv and afterwards only changed in place (cleared and refilled),
     * never reassigned. After each refill its last entry is the itemType 2 entry added by
     * insertOtherBtn.
     */
    private var targetList = mutableListOf<BlessTarget>()
    private lateinit var targetAdapter: BlessDetailTargetAdapter
    private var blessDetailEditPopup: BlessDetailEditPopup? = null
    private var fastEditPopup: BlessDetailFastEditPopup? = null

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_bless_detail
    }

    /**
     * initRv must run before setData, because setBlessDetailData calls notifyDataSetChanged on the
     * lateinit targetAdapter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initRv()
        setData()
        setListener()
    }

    /**
     * 初始化祈愿对象列表
     */
    fun initRv() {
        // Four targets per row.
        val layoutManager = GridLayoutManager(this, 4)
        targetAdapter = BlessDetailTargetAdapter(this, targetList)
        rv_bless_target.layoutManager = layoutManager
        rv_bless_target.adapter = targetAdapter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false)
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.translucent))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A hardware back press records the same click as the back arrow, then falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) BuriedPointClick.click("返回", "wishdetail")
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume, so each visible stretch of the page is timed on its
        // own.
        BuridedViewPage.onPageEnd("许愿详情", "wishdetail", "")
    }

    override fun onResume() {
        super.onResume()
        BuridedViewPage.onPageStart("许愿详情")
    }


    fun setListener() {
        iv_back?.setOnClickListener {
            BuriedPointClick.click("返回", "wishdetail")
            finish()
        }

        iv_delete?.setOnClickListener {
            showDeleteDialog()
        }

        iv_bless_btn?.setOnClickListener {
            createBless()
        }

        et_bless_content?.setOnClickListener {
            fastSelectBlessContent()
        }
    }


    /**
     * 设置心愿详情数据
     */
    fun setBlessDetailData(blessCode: String) {
        // 如果blessCode为空，表示是新建，获取默认的数据
        if (TextUtils.isEmpty(blessCode)) {
            et_bless_content.setText("")
            // For a new wish, targets come from every BlessTarget row in the local database,
            // passed through BlessUtils.cloneTargetList before the first one is marked selected.
            val defaultTargetList = BlessUtils.cloneTargetList(GreenDaoManager.getInstance().queryAllBlessTarget())
            targetList.clear()
            targetList.addAll(defaultTargetList)
            // If the table is empty, nothing is preselected and the list holds only the extra
            // button entry.
            if (targetList.size > 0) {
                targetList[0].isSelected = true
            }
            insertOtherBtn()
            targetAdapter.notifyDataSetChanged()

        } else {
            // 如果不为空则获取心愿详情
            mPresenter?.getBlessDetailInfo(blessCode)
        }
    }

    override fun getDetailInfoSuccess(info: BlessDetailResp?) {
        et_bless_content.setText(info?.vowContent) // 设置提交内容
        // vowObject is the saved target string that createBless sent. It is parsed back into
        // target items and replaces the whole list.
        val selectTargetList = BlessUtils.stringToTargetList(info?.vowObject)

        targetList.clear()
        targetList.addAll(selectTargetList)
        // The extra button entry has to be appended again after every clear, or the grid would
        // lose it.
        insertOtherBtn()
        targetAdapter.notifyDataSetChanged()

    }

    override fun getDetailInfoFailure(msg: String) {
        ToastUtils.setToastStrShort(msg)
    }

    override fun deleteSuccess() {
        EventBusManager.getInstance().post(BlessEvent(BlessEvent.CODE_DELETE_BLESS))
        finish()
    }

    override fun deleteFailure(msg: String) {
        ToastUtils.setToastStrShort(msg)
    }

    /**
     * The analytics title joins blessName and the target string with underscores. That string is
     * built from targetList as it stands, extra button entry included.
     */
    override fun createAndModifyBlessSuccess() {
        val targetString = BlessUtils.targetListToString(targetList)
        val buriedTitle = String.format("虔诚许愿_%s_%s", blessName, targetString)
        BuriedPointClick.click(buriedTitle, "wishdetail")
        EventBusManager.getInstance().post(BlessEvent(BlessEvent.CODE_WISH))
        finish()
    }

    override fun createAndModifyBlessFailure(msg: String) {
        ToastUtils.setToastStrShort(msg)
    }

    override fun showLoading() {
        // Created on first use and reused afterwards.
        if (mAppLoadingDialog == null) {
            mAppLoadingDialog = AppLoadingDialog(this)
        }
        mAppLoadingDialog?.show()
    }

    override fun hideLoading() {
        mAppLoadingDialog?.dismiss()
    }


    /**
     * 启动心愿详情页
     */
    companion object {
        const val TYPE_CREATE = 2

        /**
         * All three extras must be non-null, because setData unwraps them with !!. Pass an empty
         * blessCode to open the screen for a new wish.
         */
        fun start(context: Context, blessType: String, blessCode: String, blessName: String) {
            val intent = Intent(context, BlessDetailActivity::class.java)
            intent.putExtra("blessType", blessType)
            intent.putExtra("blessCode", blessCode)
            intent.putExtra("blessName", blessName)
            context.startActivity(intent)
        }

    }

    /**
     * 设置初始化参数
     */
    @SuppressLint("SetTextI18n")
    fun setData() {
        // A missing extra makes this throw a NullPointerException during initData.
        blessType = intent.getStringExtra("blessType")!!
        blessCode = intent.getStringExtra("blessCode")!!
        blessName = intent.getStringExtra("blessName")!!
        tv_title?.text = blessName
        iv_bless_type.setImageResource(BlessUtils.getBlessIconRes(blessType))
        setBlessDetailData(blessCode)
    }


    /**
     * Builds the module's component with this activity as the view and injects into this activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        ComponentBuilder.getInstance()
                .appComponent(appComponent)
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }


    /**
     * 创建或修改心愿
     */
    private fun createBless() {
        // Trimmed, so content made only of whitespace counts as empty and is rejected.
        val blessContent = et_bless_content.text.toString().trim()
        if (blessContent.isEmpty()) {
            ToastUtils.setToastStrShort("请填写您的心愿")
            return
        }

        val blessTarget = BlessUtils.targetListToString(targetList)
        // Both a null result and an empty string from targetListToString block submission.
        if (blessTarget == null || blessTarget.isEmpty()) {
            ToastUtils.setToastStrShort("请选择祈愿对象")
            return
        }

        if (TextUtils.isEmpty(blessCode)) { // 如果为空，表示是创建而不是修改，创建则通过blessType去创建


            // Creation is keyed by blessType and also sends blessName, which modification does
            // not.
            mPresenter?.buildBless(blessType, blessContent, blessTarget, blessName)

        } else {// 如果不为空，表示是修改，则通过blessCode去做修改
            mPresenter?.modifyBless(blessCode, blessContent, blessTarget)
        }


    }

    /**
     * 编辑心愿内容
     */
    @SuppressLint("SetTextI18n")
    private fun editBlessContent(originText: String) {
        // The popup is created once and reused, while its listener is replaced on each opening.
        // Whatever it returns overwrites the content field.
        if (blessDetailEditPopup == null) {
            blessDetailEditPopup = BlessDetailEditPopup(this, 1)
        }
        blessDetailEditPopup?.setContent(originText)
        blessDetailEditPopup?.setListener(object : BlessDetailEditPopup.EditPopupListener {
            override fun onContentChanged(content: String?) {
                et_bless_content.setText(content)
            }
        })
        blessDetailEditPopup?.showPopupWindow()
    }

    /**
     * 快捷选择心愿内容
     */
    private fun fastSelectBlessContent() {
        // The click is recorded every time the content field is tapped, before the popup opens.
        BuriedPointClick.click("编辑心愿_" + blessName, "wishdetail")
        if (fastEditPopup == null) {
            fastEditPopup = BlessDetailFastEditPopup(this, blessType, blessName)
        }
        // The popup starts from the current field text, so edits build on what is already shown.
        fastEditPopup?.setContent(et_bless_content.text.toString())
        fastEditPopup?.setListener(object : BlessDetailFastEditPopup.FastEditPopupListener {

            @SuppressLint("SetTextI18n")
            override fun onContentChanged(content: String?) {
                et_bless_content.setText(content)
            }

            override fun onEditRequested(originText: String) {
                // The quick-pick popup can hand its text over to the full editor, which then
                // writes straight into the same field.
                editBlessContent(originText)
            }
        })
        fastEditPopup?.showPopupWindow()
    }

    /**
     * 在对象选择列表后插入其他类型的按钮
     */
    private fun insertOtherBtn() {
        val otherBtnTarget = BlessTarget()
        // itemType 2 with an empty name marks this entry as the extra button rather than a real
        // target. It is always appended after the targets.
        otherBtnTarget.itemType = 2
        otherBtnTarget.name = ""
        targetList?.add(otherBtnTarget)
    }

    /**
     * 显示删除心愿的弹窗
     */
    private fun showDeleteDialog() {
        // The dialog is built once. Its listener is set again on every display.
        if (deleteDialog == null) {
            deleteDialog = CommonConfirmDialog(this, "删除心愿的同时会熄灭祈福灯恭送神明，是否确认删除")
        }
        deleteDialog?.setResultListener(object : CommonConfirmDialog.ResultListener {
            override fun onConfirm() {
                // Confirming does nothing for a wish that has no code yet. Otherwise the presenter
                // deletes it, and deleteSuccess then posts CODE_DELETE_BLESS and closes the
                // screen.
                if (blessCode.isNotEmpty()) {
                    mPresenter?.deleteBless(blessCode)
                }
            }
        })
        deleteDialog?.show()

    }
}
