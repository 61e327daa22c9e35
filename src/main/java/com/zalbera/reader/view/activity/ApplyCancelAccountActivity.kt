/*
 * Screen where the user requests an SMS code and confirms account cancellation with it. Clicks are
 * passed to ApplyCancelAccountPresenter. A tap on the code label requests a code for the stored
 * phone. The presenter then reports each countdown second and the countdown's end through
 * onCountTimeChange and onCountTimeFinish, which relabel that same view. The cancel button submits
 * any non-empty code that was typed, and success comes back as RxBus event 9.
 */
package com.zalbera.reader.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.OnClick
import com.zalbera.reader.R
import com.zalbera.reader.model.bean.UserBean
import com.zalbera.reader.model.manager.LoginManager
import com.zalbera.reader.navigation.ActivityNavigator
import com.zalbera.reader.presenter.ApplyCancelAccountPresenter
import com.zalbera.reader.rx.RxBus
import com.zalbera.reader.utils.RegexUtils
import com.zalbera.reader.utils.ToastUtils
import com.zalbera.reader.view.base.BaseMvpActivity
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar
import com.zalbera.reader.view.contract.IApplyCancelAccountView

class ApplyCancelAccountActivity :
    BaseMvpActivity<IApplyCancelAccountView, ApplyCancelAccountPresenter>(),
    IApplyCancelAccountView {

    @BindView(R.id.cancel_account_root)
    lateinit var cancelAccountRoot: ConstraintLayout

    @BindView(R.id.cancel_account_fail_root)
    lateinit var cancelAccountFailRoot: ConstraintLayout

    @BindView(R.id.tv_auth_code)
    lateinit var tvAuthCode: TextView

    @BindView(R.id.et_input_verificationCode)
    lateinit var etInputVerificationcode: EditText

    @BindView(R.id.bt_cancel_account)
    lateinit var btCancelAccount: Button

    @BindView(R.id.phone_num)
    lateinit var phoneNum: TextView

    /**
     * The unmasked number taken from the current user in initContentView. This value goes to the
     * presenter, while phoneNum shows only the masked form.
     */
    var phone: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_cancel_account
    }

    override fun initContentView() {
        val currentUser: UserBean = LoginManager.sharedInstance().currentUser
        phone = currentUser.phone
        phoneNum.text = phoneHide(phone)
        // Starting state: the button is enabled, the cancellation panel is visible and the failure
        // panel is hidden.
        btCancelAccount.isEnabled = true
        cancelAccountRoot.visibility = View.VISIBLE
        cancelAccountFailRoot.visibility = View.GONE
    }

    override fun initData() {
        // Event 9 is posted by the presenter on successful cancellation. This screen confirms it
        // with a toast and closes. The subscription ends in onDestroy.
        addDisposable(RxBus.getInstance().toObservable(9)
            .subscribe {
                ToastUtils.showToast("账号已注销")
                finish()
            })
    }


    /**
     * Same masking as in AccountManageActivity: a matching mobile number has indices 3 through 6
     * replaced by ****, and any other string is returned unchanged.
     */
    private fun phoneHide(phone: String): String {
        return if (RegexUtils.isMobileExact(phone)) {
            phone.replaceRange(3, 7, "****")
        } else {
            phone
        }
    }

    override fun initViews() {
        DefaultNavigationBar.Builder(this, findViewById<ViewGroup>(R.id.root_view))
            .setLeftIcon(R.drawable.ic_back_black)
            .setLeftIconOnClickListener { ActivityNavigator.finish() }
            .setTitle("申请注销账号")
            .show()


    }


    /**
     * Shows the remaining seconds, so a time of 42 gives 剩余42秒, and keeps the cancel button
     * enabled while the countdown runs.
     */
    override fun onCountTimeChange(time: Int) {
        tvAuthCode.text = "剩余" + time + "秒"
        btCancelAccount.isEnabled = true
    }

    /**
     * Restoring the label text that contains 验证码 is what lets a new code request through in
     * onViewClick. The cancel button is disabled once the countdown ends.
     */
    override fun onCountTimeFinish() {
        tvAuthCode.text = "获取验证码"
        btCancelAccount.isEnabled = false
    }

    @OnClick(
        R.id.tv_auth_code,
        R.id.bt_cancel_account
    )
    fun onViewClick(v: View) {
        when (v.getId()) {
            R.id.tv_auth_code -> {
                // The label text doubles as state. During the countdown it shows remaining
                // seconds, which lack 验证码, so repeated taps send no new request until
                // onCountTimeFinish restores the label.
                if (tvAuthCode.text.contains("验证码")) {
                    presenter.sendVerificationCode(phone)
                }
            }
            R.id.bt_cancel_account -> {
                // Only emptiness is checked here, so any non-empty text is sent as the code.
                if (etInputVerificationcode.text.toString().length > 0) {
                    presenter.cancelAccount(etInputVerificationcode.text.toString())
                } else {
                    ToastUtils.showToast("请输入验证码")
                }

            }

        }

    }

    /**
     * The presenter receives this activity as its context.
     */
    override fun createPresenter(): ApplyCancelAccountPresenter {
        return ApplyCancelAccountPresenter(this)
    }

    override fun getPageName(): String {
        return "申请注销账号"
    }

}
