/*
 * Runs the account-cancellation flow behind IApplyCancelAccountView. It requests an SMS code for a
 * phone number, then runs a 60-second countdown that reports to the view each second, and finally
 * submits the entered code. Network calls go through a lazily built LoginModel, and addDisposable
 * tracks each one. The countdown starts only after sendSms succeeds. A successful cancellation
 * clears the login state and posts event 9 on RxBus, and the open account screens close in
 * response.
 */
package com.zalbera.reader.presenter

import android.content.Context
import android.os.CountDownTimer
import com.zalbera.reader.model.LoginModel
import com.zalbera.reader.model.manager.LoginManager
import com.zalbera.reader.rx.RxBus
import com.zalbera.reader.rx.RxEvent
import com.zalbera.reader.utils.LogUtils
import com.zalbera.reader.utils.ToastUtils
import com.zalbera.reader.view.contract.IApplyCancelAccountView

class ApplyCancelAccountPresenter(context: Context?) :
    BasePresenter<IApplyCancelAccountView>() {

    private val model: LoginModel by lazy { LoginModel() }

    fun cancelAccount(verificationCode : String) {
        addDisposable(
            model.cancelAccount(verificationCode)
                .subscribe({
                    LogUtils.d("cancelAccount", "http cancelAccount success: $it")
                    ToastUtils.showToast("账号注销成功")
                    // Login flag, token and current user are cleared before event 9 is posted, so
                    // anything reacting to the event already sees a logged-out session.
                    LoginManager.sharedInstance().isLogin = false
                    LoginManager.sharedInstance().updateToken("")
                    LoginManager.sharedInstance().currentUser = null
                    RxBus.getInstance().post(RxEvent(9))
                }, {
                    // Failure is only logged, so the view gets no message here.
                    LogUtils.d("cancelAccount", "http cancelAccount fail $it")
                })
        )
    }

    /**
     * The timer runs 60000 ms with 1000 ms ticks. Integer division turns a tick at 59400 ms into
     * 59 seconds.
     */
    private val countDown: CountDownTimer by lazy {
        object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) =
                withView { it.onCountTimeChange((millisUntilFinished / 1000).toInt()) }

            override fun onFinish() = withView { it.onCountTimeFinish() }
        }
    }

    fun sendVerificationCode(phone: String) {
        addDisposable(
            model.sendSms(phone)
                .subscribe(
                    {
                        startCountDown()
                    },
                    {
                        ToastUtils.showToast(it.message)
                    }
                )
        )
    }

    fun startCountDown() {
        countDown.start()
    }

    /**
     * Cancelling the timer stops further ticks and finish callbacks after the presenter is
     * destroyed.
     */
    override fun destroy() {
        super.destroy()
        countDown.cancel()
    }

}
