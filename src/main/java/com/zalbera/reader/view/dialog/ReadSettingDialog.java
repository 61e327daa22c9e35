/*
 * Hosts the reading-settings panel as a bottom sheet with two swipeable pages: brightness, font
 * size, page-turn mode and background on the left, and line spacing and volume-key paging on the
 * right. initPresenter copies the stored values from ReadSettingManager into fields, initViews
 * builds the pages from them, and initListeners wires each control. Most controls apply their
 * change straight to the shared PageLoader. Brightness, follow-system brightness and volume paging
 * are written back to ReadSettingManager.
 */
package com.zalbera.reader.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.BrightnessUtils;
import com.zalbera.reader.view.adapter.CommonPagerAdapter;
import com.zalbera.reader.view.base.dialog.BaseDialog;
import com.zalbera.reader.view.component.readview.page.PageLoader;
import com.zalbera.reader.view.component.readview.page.PageMode;
import com.zalbera.reader.view.component.readview.page.PageStyle;
import com.zalbera.reader.widget.CustomRangeSeekBar;

import java.util.ArrayList;
import java.util.List;

public class ReadSettingDialog extends BaseDialog {

    private static final String TAG = "ReadSettingDialog";

    /**
     * Public so the hosting activity can recognise the result of the write-settings permission
     * screen opened by toggleBrightFollowSystem.
     */
    public static final int REQUEST_CODE_WRITE_SETTINGS = 1;

    /**
     * These four views are filled in by ReadSettingDialog_ViewBinding, so they must keep package
     * visibility and stay unset until binding has run.
     */
    @BindView(R.id.ll_read_setting_menu)
    View mSettingView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.v_dot_one)
    View mDotOneView;
    @BindView(R.id.v_dot_two)
    View mDotTwoView;

    /**
     * The two pages of the ViewPager; every control field below is looked up inside one of them,
     * not in the dialog's own layout.
     */
    private View mLeftView;
    private View mRightView;

    private SeekBar mBrightnessSb;
    private ImageButton mAutoBrightnessBtn;
    private CustomRangeSeekBar mFontRangeSb;
    private ImageView mFilptypeSimulationIv;
    private ImageView mFilptypeCoverIv;
    private ImageView mFilptypeScrollIv;
    private ImageView mFilptypeNoneIv;
    private ImageView mBgIv1;
    private ImageView mBgIv2;
    private ImageView mBgIv3;
    private ImageView mBgIv4;

    private ImageView mLinespaceIv1;
    private ImageView mLinespaceIv2;

    private ImageView mVolumeFlipIv;

    private List<View> mViewList;

    /**
     * Snapshot of the stored settings taken in initPresenter and used only to set the controls'
     * starting state.
     */
    private boolean isBrightnessAuto;
    private int mBrightness;
    private int mTextSize;
    private int mLinesapce;
    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private boolean isVolumFlip;

    private FragmentActivity mActivity;
    private ReadSettingManager mSettingManager;
    private PageLoader mPageLoader;

    /**
     * pageLoader is the target of the live changes; the activity is needed to change window
     * brightness and to start the permission screen.
     */
    public ReadSettingDialog(@NonNull FragmentActivity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        this.mPageLoader = pageLoader;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_read_setting;
    }

    /**
     * Marks the icon matching each stored option as selected, so exactly one background and one
     * page mode show as active.
     */
    private void initTheme() {
        mBgIv1.setSelected(mPageStyle == PageStyle.BG_0);
        mBgIv2.setSelected(mPageStyle == PageStyle.BG_1);
        mBgIv3.setSelected(mPageStyle == PageStyle.BG_2);
        mBgIv4.setSelected(mPageStyle == PageStyle.BG_3);

        mFilptypeSimulationIv.setSelected(mPageMode == PageMode.SIMULATION);
        mFilptypeCoverIv.setSelected(mPageMode == PageMode.COVER);
        mFilptypeScrollIv.setSelected(mPageMode == PageMode.SCROLL);
        mFilptypeNoneIv.setSelected(mPageMode == PageMode.NONE);

        // Only the sizes 12 and 8 have icons; any other stored interval leaves both unselected.
        mLinespaceIv1.setSelected(mLinesapce == 12);
        mLinespaceIv2.setSelected(mLinesapce == 8);

        // In night mode the menu takes the night background colour, whatever page style is stored.
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        mSettingView.setBackgroundColor(ContextCompat.getColor(getContext(), isNightMode ? PageStyle.NIGHT.getBgColor() : mPageStyle.getBgColor()));
    }

    /**
     * currentState is the button's selection before the click; the method flips it, applies the
     * matching brightness and stores the new choice.
     */
    private void toggleBrightFollowSystem(boolean currentState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6 an app needs the user's explicit grant to write system settings.
            // Without it the button is forced off, the system grant screen opens, and the method
            // returns without changing brightness or the stored preference.
            if (!Settings.System.canWrite(getContext())) {
                mAutoBrightnessBtn.setSelected(false);
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                mActivity.startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
                return;
            }
        }

        // Example: the button was selected (true), so followSystem becomes false and the slider's
        // progress is applied instead of the value from BrightnessUtils.getScreenBrightness.
        boolean followSystem = !currentState;
        if (followSystem) {
            BrightnessUtils.setBrightness(mActivity, BrightnessUtils.getScreenBrightness(mActivity));
        } else {
            BrightnessUtils.setBrightness(mActivity, mBrightnessSb.getProgress());
        }
        mAutoBrightnessBtn.setSelected(followSystem);

        ReadSettingManager.getInstance().setBrightFollowSystem(followSystem);
    }

    /**
     * Keeps the four page-mode icons mutually exclusive and passes the mode to PageLoader, which
     * redraws pages with it.
     */
    private void setFilpType(PageMode filpType) {
        mFilptypeSimulationIv.setSelected(filpType == PageMode.SIMULATION);
        mFilptypeCoverIv.setSelected(filpType == PageMode.COVER);
        mFilptypeScrollIv.setSelected(filpType == PageMode.SCROLL);
        mFilptypeNoneIv.setSelected(filpType == PageMode.NONE);

        mPageMode = filpType;
        mPageLoader.setPageMode(mPageMode);
    }

    /**
     * Selects one of the four background icons, restyles the pages, and recolours this menu to
     * match.
     */
    private void setPagestyle(PageStyle pageStyle) {
        mBgIv1.setSelected(pageStyle == PageStyle.BG_0);
        mBgIv2.setSelected(pageStyle == PageStyle.BG_1);
        mBgIv3.setSelected(pageStyle == PageStyle.BG_2);
        mBgIv4.setSelected(pageStyle == PageStyle.BG_3);

        mPageLoader.setPageStyle(pageStyle);
        mSettingView.setBackgroundColor(ContextCompat.getColor(getContext(), pageStyle.getBgColor()));
        // Broadcasts event 5 with the new style, then event 6 with no payload, to any RxBus
        // subscribers elsewhere in the app.
        RxBus.getInstance().post(new RxEvent(5, pageStyle));
        RxBus.getInstance().post(new RxEvent(6));
    }

    @Override
    protected void initListeners() {
        mBrightnessSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Brightness is applied only when the drag ends, not on every progress step. Any
            // manual change turns follow-system off, both on the button and in storage.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (mAutoBrightnessBtn.isSelected()) {
                    mAutoBrightnessBtn.setSelected(false);
                }
                BrightnessUtils.setBrightness(mActivity, progress);
                ReadSettingManager.getInstance().setBrightness(progress);
                ReadSettingManager.getInstance().setBrightFollowSystem(false);
            }
        });
        // Passes the state before the toggle; toggleBrightFollowSystem sets the new selection
        // itself.
        mAutoBrightnessBtn.setOnClickListener(v -> {
            toggleBrightFollowSystem(v.isSelected());
        });
        // The font ruler only updates PageLoader; this dialog stores nothing for it.
        mFontRangeSb.setOnRangeRulerChangeListener(size -> {
            mPageLoader.setTextSize(size);
        });
        mFilptypeSimulationIv.setOnClickListener(v -> {
            // Tapping the mode already in use does nothing, so PageLoader is not asked to re-apply
            // the same mode.
            if (v.isSelected()) {
                return;
            }
            setFilpType(PageMode.SIMULATION);
        });
        mFilptypeCoverIv.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            setFilpType(PageMode.COVER);
        });
        mFilptypeScrollIv.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            setFilpType(PageMode.SCROLL);
        });
        mFilptypeNoneIv.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            setFilpType(PageMode.NONE);
        });
        // Same guard as the mode icons: reselecting the current background skips the restyle and
        // the RxBus events.
        mBgIv1.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            setPagestyle(PageStyle.BG_0);
        });
        mBgIv2.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            setPagestyle(PageStyle.BG_1);
        });
        mBgIv3.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            setPagestyle(PageStyle.BG_2);
        });
        mBgIv4.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            setPagestyle(PageStyle.BG_3);
        });
        // The two spacing icons act as a pair: selecting one clears the other before passing its
        // size, 12 here, to PageLoader.
        mLinespaceIv1.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            mLinespaceIv2.setSelected(false);
            v.setSelected(true);
            mPageLoader.setIntervalSize(12);
        });
        mLinespaceIv2.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            mLinespaceIv1.setSelected(false);
            v.setSelected(true);
            mPageLoader.setIntervalSize(8);
        });
        // A plain toggle; the new selection is stored as the volume-key paging preference at once.
        mVolumeFlipIv.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            ReadSettingManager.getInstance().setVolumeTurnPage(v.isSelected());
        });
    }

    /**
     * Stretches the dialog to full width, sizes it to its content, and pins it to the bottom of
     * the screen.
     */
    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Must run before initViews, which reads these fields to set the controls' starting state.
     */
    @Override
    protected void initPresenter() {
        mSettingManager = ReadSettingManager.getInstance();
        isBrightnessAuto = mSettingManager.isBrightFollowSystem();
        mBrightness = mSettingManager.getBrightness();
        mTextSize = mSettingManager.getTextSize();
        mPageStyle = mSettingManager.getPageStyle();
        mLinesapce = mSettingManager.getIntervalSize();
        mPageMode = mSettingManager.getPageMode();
        isVolumFlip = mSettingManager.isVolumeTurnPage();
    }

    /**
     * Inflates both pages, finds their controls, attaches them to the ViewPager, then applies the
     * stored state and theme.
     */
    @Override
    protected void initViews() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent because the pager adapter attaches each page when it is shown.
        mLeftView = layoutInflater.inflate(R.layout.layout_read_setting_left, null);
        mRightView = layoutInflater.inflate(R.layout.layout_read_setting_right, null);

        mBrightnessSb = mLeftView.findViewById(R.id.sb_read_setting_brightness);
        mFontRangeSb = mLeftView.findViewById(R.id.sb_read_setting_font);
        mAutoBrightnessBtn = mLeftView.findViewById(R.id.btn_read_setting_auto_brightness);
        mFilptypeSimulationIv = mLeftView.findViewById(R.id.iv_read_setting_fliptype_simulation);
        mFilptypeCoverIv = mLeftView.findViewById(R.id.iv_read_setting_fliptype_cover);
        mFilptypeScrollIv = mLeftView.findViewById(R.id.iv_read_setting_fliptype_scroll);
        mFilptypeNoneIv = mLeftView.findViewById(R.id.iv_read_setting_fliptype_none);
        mBgIv1 = mLeftView.findViewById(R.id.iv_read_setting_bg1);
        mBgIv2 = mLeftView.findViewById(R.id.iv_read_setting_bg2);
        mBgIv3 = mLeftView.findViewById(R.id.iv_read_setting_bg3);
        mBgIv4 = mLeftView.findViewById(R.id.iv_read_setting_bg4);

        mLinespaceIv1 = mRightView.findViewById(R.id.iv_read_setting_linespace1);
        mLinespaceIv2 = mRightView.findViewById(R.id.iv_read_setting_linespace2);
        mVolumeFlipIv = mRightView.findViewById(R.id.iv_read_setting_volume_flip);

        mViewList = new ArrayList<>();
        mViewList.add(mLeftView);
        mViewList.add(mRightView);

        mViewPager.setAdapter(new CommonPagerAdapter(mViewList));
        // Two dots act as a page indicator; only the dot for the visible page is selected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mDotOneView.setSelected(position == 0);
                mDotTwoView.setSelected(position == 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager opens on page 0, so the first dot starts selected.
        mDotOneView.setSelected(true);
        mDotTwoView.setSelected(false);

        mBrightnessSb.setProgress(mBrightness);
        mFontRangeSb.setProgrees(mTextSize);
        mAutoBrightnessBtn.setSelected(isBrightnessAuto);
        mVolumeFlipIv.setSelected(isVolumFlip);

        initTheme();
    }

    // 自动亮度是否打开
    public boolean isBrightFollowSystem() {
        // Returns false if called before initViews has created the button.
        if (mAutoBrightnessBtn == null) return false;
        return mAutoBrightnessBtn.isSelected();
    }

    public void setBackgroundColor(int color) {
        // Does nothing until the bound menu view exists.
        if (mSettingView == null) return;
        mSettingView.setBackgroundColor(color);
    }
}
