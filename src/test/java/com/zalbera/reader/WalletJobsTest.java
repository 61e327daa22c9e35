/*
 * Each test logs in with its own phone number, opens a wallet or sign-in screen with Robolectric
 * and reads it back by flattening its text views with texts and by reading the latest toast.
 * Several tests first check an empty state, make a change straight through ChargeModel or
 * ReadBookModel with await, and then build a second instance of the same activity so the change
 * appears in a freshly loaded list. Balances are also checked through ChargeModel, so the UI and
 * the model data must agree. Navigation is checked through nextStarted and startNext on the
 * intents the screens start.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.reader.model.ChargeModel;
import com.zalbera.reader.model.ReadBookModel;
import com.zalbera.reader.view.activity.AutoSubscribeManageActivity;
import com.zalbera.reader.view.activity.ChargeActivity;
import com.zalbera.reader.view.activity.CostHistoryRecordActivity;
import com.zalbera.reader.view.activity.HistroyRecordActivity;
import com.zalbera.reader.view.activity.LoginActivity;
import com.zalbera.reader.view.activity.MainActivity;
import com.zalbera.reader.view.activity.SignActivity;
import com.zalbera.reader.view.activity.SignHistroyRecordActivity;
import com.zalbera.reader.view.fragment.MineFragment;
import com.zalbera.reader.widget.AutoHeightGridView;
import com.zalbera.reader.widget.SwitchButton;


import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The wallet and sign-in jobs: top-up, VIP card, records, auto-subscribe, daily sign-in. */
public class WalletJobsTest extends AppTestBase {

    /** Waits for the single's answer on the main looper, as the app's own callers get it. */
    /** All the texts shown under the view, joined. */
    static String texts(View view) {
        // Each TextView, including subclasses such as buttons, adds its text followed by a bar, so
        // a price label holding 应付 50.00 元 gives exactly "应付 50.00 元|", the string the charge
        // tests compare with.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // A group that is GONE or INVISIBLE adds nothing, but a hidden TextView passed in directly
        // still adds its text.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static String toast() {
        // With no toast shown yet the shadow gives null, which String.valueOf turns into "null",
        // so contains checks inside waitUntil do not throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargeOrdersAPackageButNothingIsCredited() { // J44
        // A different number in each test gives each test its own account.
        logIn("13900050001");
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        waitUntil("the balance", () -> texts(charge.findViewById(R.id.tv_yu_e)).contains("书币余额：0"));
        AutoHeightGridView grid = charge.findViewById(R.id.gv_charge_value);
        waitUntil("the products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Clicks position 2 of the four products, the third one, with no row view; the due amount
        // then reads 50.00.
        grid.performItemClick(null, 2, 2);
        assertEquals("应付 50.00 元|", texts(charge.findViewById(R.id.tv_pay_value)));
        tap(charge.findViewById(R.id.rl_wxpay));
        tap(charge.findViewById(R.id.btn_charge));
        waitUntil("the unpaid answer", () -> toast().contains("未完成支付"));
        // The balance is read from ChargeModel itself, so the "0" proves the unpaid order credited
        // nothing on the account, beyond what the screen shows.
        assertEquals("0", await(new ChargeModel().getUserInfo().firstOrError()).getMy_amount());
        assertTrue(texts(charge.findViewById(R.id.tv_yu_e)).contains("书币余额：0"));
    }

    @Test
    public void chargeNeedsALogin() { // J44, J45 gate
        // With no logIn, both the VIP card and the charge button start LoginActivity, checked by
        // taking the next started intent after each tap.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        tap(charge.findViewById(R.id.cl_y_vip));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(charge.findViewById(R.id.btn_charge));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void yearlyVipCardLoadsAndItsPurchaseStaysUnpaid() { // J45
        logIn("13900050002");
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        waitUntil("the VIP card", () -> texts(charge.findViewById(R.id.cl_y_vip)).contains("年度会员"));
        // The first product list shows its default price, so the card is tapped after it arrives.
        waitUntil("the products", () -> ((AutoHeightGridView) charge.findViewById(R.id.gv_charge_value)).getAdapter() != null);
        // The card shows 98.00 before it is tapped, and tapping it sets the amount due to the same
        // price.
        assertTrue(texts(charge.findViewById(R.id.cl_y_vip)).contains("98.00"));
        tap(charge.findViewById(R.id.cl_y_vip));
        assertEquals("应付 98.00 元|", texts(charge.findViewById(R.id.tv_pay_value)));
        tap(charge.findViewById(R.id.btn_charge));
        waitUntil("the unpaid answer", () -> toast().contains("未完成支付"));
        assertEquals("0", await(new ChargeModel().getUserInfo().firstOrError()).getMy_amount());
    }

    @Test
    public void chargeRecordsListTheUnpaidOrders() { // J46
        logIn("13900050003");
        Intent intent = new Intent().putExtra("title", "充值记录");
        HistroyRecordActivity empty = Robolectric.buildActivity(HistroyRecordActivity.class, intent).setup().get();
        waitUntil("the empty note", () -> texts(empty.findViewById(R.id.errorView)).contains("暂时您还没有充值记录"));
        // An order for product c6 by wechat is placed through the model, and the second screen
        // lists it as ¥6.00 paid by 微信支付.
        await(new ChargeModel().chargeAppByAndroid("c6", "wechat"));
        HistroyRecordActivity records = Robolectric.buildActivity(HistroyRecordActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitUntil("the record", () -> texts(list).contains("¥6.00"));
        assertTrue(texts(list).contains("微信支付"));
    }

    @Test
    public void purchaseRecordsListTheBoughtChapter() { // J47
        logIn("13900050004");
        Intent intent = new Intent().putExtra("title", "消费记录");
        CostHistoryRecordActivity empty = Robolectric.buildActivity(CostHistoryRecordActivity.class, intent).setup().get();
        waitUntil("the empty note", () -> texts(empty.findViewById(R.id.errorView)).contains("暂时您还没有消费记录"));
        // Buys chapter 100104 of book 1001; the record shows the book title, and tapping it starts
        // a screen with the book extra set to 1001.
        await(new ReadBookModel().subscribeChapter("1001", 100104L));
        CostHistoryRecordActivity records = Robolectric.buildActivity(CostHistoryRecordActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitUntil("the record", () -> texts(list).contains("星河旧梦"));
        // getChildAt(0) is the first laid-out row, which exists because the wait above saw its
        // text.
        tap(list.getChildAt(0));
        assertEquals("1001", nextStarted().getStringExtra("book"));
    }

    @Test
    public void autoSubscribeBooksCanBeSwitchedOff() { // J49
        logIn("13900050005");
        AutoSubscribeManageActivity empty = Robolectric.buildActivity(AutoSubscribeManageActivity.class).setup().get();
        waitUntil("the empty note", () -> texts(empty.findViewById(R.id.tv_error_message)).contains("暂时还没有自动订阅的书"));
        // Turns auto-subscribe on for book 1002 through the model, so the list opened next holds
        // that book with its switch on.
        await(new ReadBookModel().setAutoSubscribe("1002", 1));
        AutoSubscribeManageActivity manage = Robolectric.buildActivity(AutoSubscribeManageActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        waitUntil("the book", () -> texts(list).contains("剑起青州"));
        SwitchButton button = list.getChildAt(0).findViewById(R.id.switch_auto_subscribe);
        assertTrue(button.isOpened());
        tap(button);
        waitUntil("the switch off", () -> !button.isOpened());
        // A fresh screen showing the empty note again proves the switch's change was saved, not
        // only drawn.
        AutoSubscribeManageActivity after = Robolectric.buildActivity(AutoSubscribeManageActivity.class).setup().get();
        waitUntil("the empty note again", () -> texts(after.findViewById(R.id.tv_error_message)).contains("暂时还没有自动订阅的书"));
    }

    @Test
    public void signInOnceADayForTheDayOneBonus() { // J50
        logIn("13900050006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the mine tab with DiscoverJobsTest's tab helper and taps its sign button, which
        // must start SignActivity.
        tap(DiscoverJobsTest.tab(main, R.id.ll_mine, MineFragment.class).getView().findViewById(R.id.btn_sign));
        SignActivity sign = startNext(SignActivity.class);
        RecyclerView days = sign.findViewById(R.id.rv_sign);
        // The reward list loads asynchronously, so the wait is for all seven days to arrive.
        waitUntil("the reward days", () -> days.getAdapter().getItemCount() == 7);
        TextView button = sign.findViewById(R.id.tv_sign);
        assertTrue(button.isEnabled());
        tap(button);
        // contentEquals compares with the CharSequence getText returns, which may not be a String,
        // so equals could fail on the same characters.
        waitUntil("the sign-in", () -> "今日已签".contentEquals(button.getText()));
        assertFalse(button.isEnabled());
        waitUntil("the bonus", () -> "30".contentEquals(((TextView) sign.findViewById(R.id.tv_book_coin)).getText()));
        assertTrue(texts(sign.findViewById(R.id.sign_continue)).contains("已经连续签到1天"));
        // A new SignActivity with a disabled button shows the sign-in was stored, not only set on
        // the first screen.
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        waitUntil("today signed", () -> !again.findViewById(R.id.tv_sign).isEnabled());
    }

    @Test
    public void signHistoryOpensFromTheSignScreen() { // J51
        logIn("13900050007");
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        tap(sign.findViewById(R.id.tv_sign));
        waitUntil("the sign-in", () -> !sign.findViewById(R.id.tv_sign).isEnabled());
        TextView detail = sign.findViewById(R.id.tv_right);
        assertEquals("签到明细", detail.getText().toString());
        tap(detail);
        SignHistroyRecordActivity history = startNext(SignHistroyRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitUntil("the record", () -> texts(list).contains("10书币"));
        // LocalDate.now() uses the JVM's default time zone and prints in ISO year-month-day form,
        // which the record's date text must match.
        assertTrue(texts(list).contains(LocalDate.now().toString()));
    }

}
