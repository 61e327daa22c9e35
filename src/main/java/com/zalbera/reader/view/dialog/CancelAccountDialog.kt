/*
 * Bottom-anchored dialog fragment that lists the account cancellation conditions and a tip with a
 * tappable agreement link, and sends the user to ApplyCancelAccountActivity from its apply button.
 * It overrides BaseDialogFragment's hooks: getLayoutId supplies the layout, initContentView fills
 * in the text and click handling, and initListeners reshapes the dialog window. initListeners
 * reads dialog, so it must run after the dialog exists. newInstance creates the fragment with an
 * empty argument bundle.
 */
package com.zalbera.reader.view.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalbera.reader.R
import com.zalbera.reader.navigation.ActivityNavigator
import com.zalbera.reader.utils.StatusBarUtil
import com.zalbera.reader.view.activity.ApplyCancelAccountActivity
import com.zalbera.reader.view.activity.EasyWebviewActivity
import com.zalbera.reader.view.base.dialog.BaseDialogFragment

class CancelAccountDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_cancel_account
    }

    override fun initContentView(view: View?) {
        val tvCondition1 = view?.findViewById<TextView>(R.id.cancel_condition_1)
        val tvCondition2 = view?.findViewById<TextView>(R.id.cancel_condition_2)
        val tvCondition3 = view?.findViewById<TextView>(R.id.cancel_condition_3)
        val condition1Str = getString(R.string.string_cancel_account_requirement1)
        val condition2Str = getString(R.string.string_cancel_account_requirement2)
        val condition3Str = getString(R.string.string_cancel_account_requirement3)
        initConditionTextColor(condition1Str, tvCondition1)
        initConditionTextColor(condition2Str, tvCondition2)
        initConditionTextColor(condition3Str, tvCondition3)
        val tvTip = view?.findViewById<TextView>(R.id.tv_tip)
        val btnApply = view?.findViewById<TextView>(R.id.bt_apply_cancel_account)
        val instructions4 = getString(R.string.string_cancel_account_instructions4)
        val spannable = SpannableStringBuilder()
        spannable.append(instructions4)
        // The resource must contain the 《 bracket followed by at least as many characters as the
        // literal below. Otherwise index is -1, or the end runs past the text, and setSpan throws.
        val index = instructions4.indexOf("《")
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Runs on tap, so the fragment must still be attached for context!! to
                    // succeed.
                    val intent = Intent(context!!, EasyWebviewActivity::class.java)
                    intent.putExtra(
                        "url",
                        "https://reader.example/book/protocol"
                    )
                    ActivityNavigator.navigateTo(context!!, intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Setting color and underline after super overrides the default link styling
                    // with this color and no underline.
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#0094ff")
                    ds.isUnderlineText = false
                }
            }, index, (index + "《用户注销协议》".length), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
        tvTip?.movementMethod = LinkMovementMethod.getInstance()
        tvTip?.text = spannable

        btnApply?.setOnClickListener {
            ActivityNavigator.navigateTo(ApplyCancelAccountActivity::class.java)
        }
    }

    /**
     * Colors the first character with one color and everything from index 2 to the end with the
     * 333333 resource, leaving index 1 in the TextView's default color. For a 10-character string
     * the spans cover [0,1) and [2,10). The string needs at least two characters, or the second
     * setSpan gets start 2 past the end and throws.
     */
    private fun initConditionTextColor(conditionStr: String, tvCondition: TextView?) {
        val conditionSpannableText = SpannableStringBuilder(conditionStr)
        conditionSpannableText.setSpan(
            ForegroundColorSpan(Color.parseColor("#2076f9")), 0, 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        conditionSpannableText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.color_text_333333)), 2,
            conditionStr.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tvCondition?.text = conditionSpannableText
    }

    override fun initListeners() {
        // dialog!! throws if called before the dialog is created.
        val window = dialog!!.window
        StatusBarUtil.immersive(window)
        window!!.run {
            setBackgroundDrawable(ColorDrawable(0))//去除背景
            // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
            decorView.setPadding(0, 0, 0, 0)
            val layoutParams = attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            // Assigning attributes back is what applies the edited layout parameters to the
            // window.
            attributes = layoutParams
            setWindowAnimations(R.style.Anim_Slide_Bottom_in_out)//设置动画
        }
    }

    companion object {
        fun newInstance(): CancelAccountDialog {
            val fragment = CancelAccountDialog()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
