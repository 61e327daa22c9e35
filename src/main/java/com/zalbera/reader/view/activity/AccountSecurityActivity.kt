/*
 * Account security screen built on a plain BaseActivity with no presenter. It shows a navigation
 * bar with a back icon and offers a route to the account cancellation dialog. The screen has no
 * content to fill in.
 */
package com.zalbera.reader.view.activity

import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import com.zalbera.reader.R
import com.zalbera.reader.navigation.ActivityNavigator
import com.zalbera.reader.rx.RxBus
import com.zalbera.reader.view.base.BaseActivity
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar
import com.zalbera.reader.view.dialog.CancelAccountDialog

class AccountSecurityActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_account_security
    }

    override fun initData() {
        // Event 9 is posted when the account is cancelled. This screen then closes along with the
        // others in the flow. The subscription ends in onDestroy.
        addDisposable(RxBus.getInstance().toObservable(9)
            .subscribe {
                finish()
            })
    }

    override fun initViews() {
        DefaultNavigationBar.Builder(this, findViewById<ViewGroup>(R.id.root_view))
            .setLeftIcon(R.drawable.ic_back_black)
            .setLeftIconOnClickListener { ActivityNavigator.finish() }
            .setTitle("账号安全")
            .show()

    }

    /**
     * Nothing to populate, because the layout's views need no data from code.
     */
    override fun initContentView() {

    }

    @OnClick(R.id.apply_cancel_account_root)
    fun onClick(v: View) {

        // CancelAccountDialog opens only when the clicked view's id is cancel_account_root. Any
        // other id falls through the when and does nothing.
        when (v.id) {
            R.id.cancel_account_root -> {
                // A new dialog instance is created on each matching click and shown with an empty
                // tag.
                CancelAccountDialog.newInstance().showDialog(supportFragmentManager, "")
            }
        }
    }

    /**
     * The page name is the same text as the navigation bar title.
     */
    override fun getPageName(): String {
        return "账号安全"
    }

}
