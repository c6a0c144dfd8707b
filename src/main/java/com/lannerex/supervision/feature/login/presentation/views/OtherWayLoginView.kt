/*
 * A login view that offers third-party sign-in behind a collapsed "other way" entry. Tapping that
 * entry reveals the icon group, hides the entry and records an event. Each icon click is
 * debounced, records a federated-login event tagged with the account type, then passes the clicked
 * view and one of the OTHER_WAY strings to the listener. Until setOnOtherLoginClickListener has
 * been called, icon clicks do nothing, and no statistics are recorded.
 */
package com.lannerex.supervision.feature.login.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.lannerex.supervision.feature.login.databinding.ViewOtherWayLoginBinding
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.statistic.StatisticTracker

class OtherWayLoginView @SuppressLint("Recycle") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The three type strings are what the listener receives. FEDERATED_ACCOUNT_TYPE is the
     * statistics property key.
     */
    companion object {
        const val OTHER_WAY_QQ = "type_qq"
        const val OTHER_WAY_MI = "type_mi"
        const val OTHER_WAY_WECHAT = "type_wechat"

        const val FEDERATED_ACCOUNT_TYPE = "federated_account_type"

    }


    private val viewBinding: ViewOtherWayLoginBinding =
        ViewOtherWayLoginBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays unset until setOnOtherLoginClickListener is called. Invoking it earlier would throw
     * UninitializedPropertyAccessException, which is why every click first checks
     * checkHasInitialized.
     */
    private lateinit var listener: (View, otherWayType: String) -> Unit

    /**
     * Runs after viewBinding is assigned because it is declared below it, so the listeners attach
     * to inflated views.
     */
    init {
        initListener()
    }

    private fun initListener() {
        viewBinding.tvOtherWay.setOnClickListener {
            // The reveal is one-way: nothing in this view shows tvOtherWay again or collapses the
            // group.
            viewBinding.otherWayGroup.visibleOrGone(true)
            viewBinding.tvOtherWay.setGone()
            StatisticTracker.recordEvent("EventKey_SV1_USE_ACCOUNT_LOGIN")
        }
        viewBinding.ivMi.clickDebounce {
            // The check comes before tracking, so an unhandled click is neither reported nor
            // forwarded.
            if (checkHasInitialized()) {
                dealOtherWayLoginStastic("FederatedAccountType_MI")
                listener.invoke(it, OTHER_WAY_MI)
            }
        }
        viewBinding.ivQq.clickDebounce {
            if (checkHasInitialized()) {
                dealOtherWayLoginStastic("FederatedAccountType_QQ")
                listener.invoke(it, OTHER_WAY_QQ)
            }
        }
        viewBinding.ivWechat.clickDebounce {
            if (checkHasInitialized()) {
                dealOtherWayLoginStastic("FederatedAccountType_WECHAT")
                listener.invoke(it, OTHER_WAY_WECHAT)
            }
        }

    }

    private fun checkHasInitialized(): Boolean {
        return ::listener.isInitialized
    }

    private fun dealOtherWayLoginStastic(type: String) {
        // The account type is attached as a property on the federated-login event that the chained
        // call then records.
        StatisticTracker.addProperty(FEDERATED_ACCOUNT_TYPE, type)
            .recordEvent("EventKey_SV1_FEDERATED_LOGIN")
    }

    /**
     * A later call replaces the earlier listener, and only the latest one receives clicks.
     */
    fun setOnOtherLoginClickListener(listener: ((View, otherWayType: String) -> Unit)) {
        this.listener = listener
    }
}
