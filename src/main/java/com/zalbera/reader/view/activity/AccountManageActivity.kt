/*
 * Account management screen that shows the logged-in user's id and a masked phone number, and
 * links to the account security screen. It reads the user from LoginManager once, when content is
 * built. Later changes to that user appear only if the content is built again.
 */
package com.zalbera.reader.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zalbera.reader.R
import com.zalbera.reader.model.bean.UserBean
import com.zalbera.reader.model.manager.LoginManager
import com.zalbera.reader.navigation.ActivityNavigator
import com.zalbera.reader.presenter.AccountManagePresenter
import com.zalbera.reader.rx.RxBus
import com.zalbera.reader.utils.RegexUtils
import com.zalbera.reader.view.base.BaseMvpActivity
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar
import com.zalbera.reader.view.contract.IAccountManageView

class AccountManageActivity : BaseMvpActivity<IAccountManageView, AccountManagePresenter>(),
    IAccountManageView {
    @BindView(R.id.tv_account_id)
    lateinit var tvAccountId: TextView

    @BindView(R.id.tv_account_phone)
    lateinit var tvAccountPhone: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_account_manage
    }

    override fun initContentView() {
        // The user is read as a non-null UserBean, so this screen assumes someone is logged in
        // when it opens.
        val user: UserBean = LoginManager.sharedInstance().currentUser
        tvAccountId.text = user.user_id
        val phone: String = user.phone
        tvAccountPhone.text = phoneHide(phone)
    }

    override fun initData() {
        // Event 9 is posted after a successful account cancellation. This screen then closes
        // instead of showing a user who no longer exists. The subscription ends in onDestroy.
        addDisposable(RxBus.getInstance().toObservable(9)
            .subscribe {
                finish()
            })
    }

    /**
     * Masks the middle digits only when RegexUtils accepts the whole string as a mobile number.
     * replaceRange(3, 7) replaces indices 3 through 6, so an 11-character abcdefghijk becomes
     * abc****hijk. Anything that does not match is shown unchanged.
     */
    private fun phoneHide(phone: String): String {
        return if (RegexUtils.isMobileExact(phone)) {
            phone.replaceRange(3, 7, "****")
        } else {
            phone
        }
    }

    /**
     * Only account_safe_root navigates. Clicks on account_root and phone_root are bound but match
     * no branch, so they do nothing.
     */
    @OnClick(R.id.account_safe_root, R.id.iv_jump, R.id.tv_title)
    fun onClick(v: View) {
        when (v.id) {
            R.id.account_safe_root -> ActivityNavigator.navigateTo(
                AccountSecurityActivity::class.java
            )
        }
    }

    override fun initViews() {

        // The back icon closes the screen through ActivityNavigator rather than calling finish()
        // here.
        DefaultNavigationBar.Builder(this, findViewById<ViewGroup>(R.id.root_view))
            .setLeftIcon(R.drawable.ic_back_black)
            .setLeftIconOnClickListener { ActivityNavigator.finish() }
            .setTitle("账号管理")
            .show()

    }

    /**
     * The presenter receives this activity as its context.
     */
    override fun createPresenter(): AccountManagePresenter {
        return AccountManagePresenter(this)
    }

    /**
     * The page name is the same text as the navigation bar title.
     */
    override fun getPageName(): String {
        return "账号管理"
    }


}
