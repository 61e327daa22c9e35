/*
 * Full-screen dialog anchored at the bottom for rewarding a book: it shows how many users rewarded
 * it, a grid of reward products and the user's coin balance. onCreate reads the book id and reward
 * data from the arguments, onPrepare renders the count and grid, and grid taps move the adapter's
 * selected index. The reward button sends the selected product's code with the book id to
 * BookRewardPresenter. Each resume asks the presenter for user info and showBanlance writes the
 * balance; recharge opens ChargeActivity and a tap on the background dismisses.
 */
package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookCoverBean;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.BookRewardPresenter;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.view.activity.ChargeActivity;
import com.zalbera.reader.view.adapter.RewardProductAdapter;
import com.zalbera.reader.view.base.dialog.BaseMvpDialogFragment;
import com.zalbera.reader.view.contract.BookRewardView;
import com.zalbera.reader.widget.AutoHeightGridView;

public class BookRewardDialogFragment extends BaseMvpDialogFragment<BookRewardView, BookRewardPresenter> implements BookRewardView {
    @BindView(R.id.contentView)
    View mContentView;
    @BindView(R.id.tv_reward_info)
    TextView mRewardInfoTv;
    @BindView(R.id.gv_reward_product)
    AutoHeightGridView mRewardProductGv;
    @BindView(R.id.tv_ticket)
    TextView mTicketTv;
    /**
     * Book the reward goes to; passed to rewardBook together with the chosen product code.
     */
    private String mBookId;
    private BookCoverBean.RewardProductBean mRewardProductBean;
    /**
     * Created on the first onPrepare that has reward data; it also holds the selected index that
     * the reward click reads.
     */
    private RewardProductAdapter mAdapter;

    public static final BookRewardDialogFragment newInstance(String bookId, BookCoverBean.RewardProductBean rewardProductBean) {
        BookRewardDialogFragment dialogFragment = new BookRewardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("book", bookId);
        bundle.putParcelable("rewardProductBean", rewardProductBean);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initViews(View v) {
        ViewGroup.MarginLayoutParams navigationBarLp = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        // Lifts the content above the system navigation bar, since initListeners stretches the
        // window to full screen.
        navigationBarLp.bottomMargin = ScreenUtils.getNavigationBarHeight();
        mContentView.setLayoutParams(navigationBarLp);

        mRewardProductGv.setOnItemClickListener((parent, view, position, id) -> {
            // Only the selection changes; notifyDataSetChanged redraws every cell so each one
            // reflects the new index.
            mAdapter.setIndex(position);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // With no reward data neither the count nor the grid is filled, and mAdapter stays null.
        if (mRewardProductBean == null) {
            return;
        }
        // 打赏人数
        SpannableString spanStr = new SpannableString("已有" + mRewardProductBean.getReward_user_count() + "人打赏了本书");
        ForegroundColorSpan gray = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.gray_thirdry));
        ForegroundColorSpan red = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        spanStr.setSpan(gray, 0, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The red range starts after the two-character prefix and runs the count's length plus
        // one, so it covers the number and the character after it: for a count of "12" the text is
        // 已有12人打赏了本书 and characters 2 to 5, "12人", turn red over the gray set on the whole string.
        spanStr.setSpan(red, 2, mRewardProductBean.getReward_user_count().length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mRewardInfoTv.setText(spanStr);

        // 打赏列表
        if (mAdapter == null) {
            // The first run binds a new adapter; later runs keep it and swap in the new product
            // list, so the grid is not re-bound.
            mAdapter = new RewardProductAdapter(getActivity(), mRewardProductBean.getProduct());
            mRewardProductGv.setAdapter(mAdapter);
        } else {
            mAdapter.refreshItems(mRewardProductBean.getProduct());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        Window window = getDialog().getWindow();
        StatusBarUtil.immersive(window);
        // Clearing the decor view padding lets the content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT in both directions with bottom gravity makes the dialog cover the screen
        // and lays its content out from the bottom.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialog);
        mBookId = getArguments().getString("book");
        // The arguments exist only when the fragment was built through newInstance.
        mRewardProductBean = getArguments().getParcelable("rewardProductBean");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from ChargeActivity requests a fresh balance.
        getPresenter().getUserInfo();
    }

    @OnClick({R.id.rl_dialog_bg, R.id.tv_reward, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                ActivityNavigator.navigateTo(ChargeActivity.class);
                break;
            case R.id.tv_reward:
                // Takes the product at the adapter's current index, the one set by the last grid
                // tap.
                BookCoverBean.RewardProductBean.ProductBean productBean = mAdapter.getDatas().get(mAdapter.getIndex());
                getPresenter().rewardBook(mBookId, productBean.getCode());
                break;
            case R.id.rl_dialog_bg:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_book_reward;
    }

    @Override
    public void showBanlance(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        // The balance is shown with a 书币 suffix; a null user leaves the previous text in place.
        mTicketTv.setText(userBean.getMy_amount() + "书币");
    }

    @NonNull
    @Override
    public BookRewardPresenter createPresenter() {
        return new BookRewardPresenter();
    }
}
