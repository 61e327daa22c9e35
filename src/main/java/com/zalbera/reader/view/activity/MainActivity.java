/*
 * Hosts the app's four main tabs and the start-up checks. initContentView creates
 * BookshelfFragment, HomeFragment, BangListFragment and MineFragment at indexes 0 to 3, adds them
 * all hidden and then shows index 1. Tab clicks, onNewIntent and showFragmentIndex all switch tabs
 * by index through setFragments, which also records the index in the view state. initData asks the
 * presenter for version info and an app dialog, which come back through showVersionInfo and
 * showAppDialog, and it subscribes to RxBus codes 12 and 13 to show or hide the bottom bar. On the
 * first launch, processLogic also reports device identifiers to the presenter.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.KuJiangApp;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.MonitorLinkBean;
import com.zalbera.reader.model.bean.VersionBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.MainPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.utils.DeviceUtils;
import com.zalbera.reader.utils.NetworkUtils;
import com.zalbera.reader.utils.OneKeyLoginUtils;
import com.zalbera.reader.utils.PhoneStateInfoUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.base.BaseMvpViewStateActivity;
import com.zalbera.reader.view.contract.MainView;
import com.zalbera.reader.view.dialog.InstallApkDialogFragment;
import com.zalbera.reader.view.dialog.InternalPushDialogFragment;
import com.zalbera.reader.view.dialog.MessageDialogFragment;
import com.zalbera.reader.view.dialog.NewVersionDialogFragment;
import com.zalbera.reader.view.dialog.PrivacyDialogFragment;
import com.zalbera.reader.view.fragment.BangListFragment;
import com.zalbera.reader.view.fragment.BookshelfFragment;
import com.zalbera.reader.view.fragment.HomeFragment;
import com.zalbera.reader.view.fragment.MineFragment;
import com.zalbera.reader.view.viewstate.MainViewState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends BaseMvpViewStateActivity<MainView, MainPresenter, MainViewState>
        implements MainView {
    @BindView(R.id.ll_book_lib)
    LinearLayout mBookLibView;
    @BindView(R.id.ll_bookshelf)
    LinearLayout mBookshelfView;
    @BindView(R.id.ll_find)
    LinearLayout mFindView;
    @BindView(R.id.ll_bottom_root)
    LinearLayout mBottomRoot;
    @BindView(R.id.ll_mine)
    LinearLayout mMineView;
    /**
     * Index of the tab on show, from 0 to 3, set by setFragments.
     */
    private int mIndex;
    @BindView(R.id.frame_content)
    FrameLayout mContentfl;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Time of the last Back press that showed the exit toast; it stays 0 until the first press.
     */
    private long mExitTime;
    @BindView(R.id.tab_coin)
    ImageView tabCoin;

    private InstallApkDialogFragment mInstallApkDialogFragment;
    private PrivacyDialogFragment mPrivacyDialogFragment;
    private InternalPushDialogFragment mPushDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getPageName() {
        return "首页";
    }

    @Override
    protected void initContentView() {
        OneKeyLoginUtils.getInstance().sdkInit(this);
        mFragmentManager = getSupportFragmentManager();
        // The fragments must exist before processLogic runs and before any index switch.
        initFragments();

        String extra = getIntent().getStringExtra("notification_extra_data");
       // A notification payload is handed to SchemeActivity as a uri. Starting an activity from
       // the application context needs FLAG_ACTIVITY_NEW_TASK.
       if (extra != null) {
            Intent intent = new Intent(getApplicationContext(), SchemeActivity.class);
            intent.putExtra("uri",extra);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        tabCoin.setOnClickListener(v -> ToastUtils.showToast("领金币"));

        processLogic();
    }

    @Override
    protected void initData() {

        getPresenter().getVersionInfo();
        getPresenter().getAppDialog();
        // Other screens post code 12 to show the bottom tab bar and code 13 to hide it. Both
        // subscriptions are registered through addDisposable.
        Disposable rxRevealBottom = RxBus.getInstance().toObservable(12).subscribe(rxEvent -> {
            mBottomRoot.setVisibility(View.VISIBLE);
        });

        Disposable rxHideBottom = RxBus.getInstance().toObservable(13).subscribe(rxEvent -> {
            mBottomRoot.setVisibility(View.GONE);
        });
        addDisposable(rxRevealBottom);
        addDisposable(rxHideBottom);
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.ll_bookshelf, R.id.ll_find,R.id.ll_book_lib, R.id.ll_mine})
    public void onViewClicked(View view) {
        // Tapping the tab already shown does nothing, so the fragment is not shown again.
        if (view.isSelected())
            return;
        // index starts at 0, so ll_bookshelf falls to the default branch and picks the bookshelf.
        // For example, ll_mine gives 3 and shows MineFragment.
        int index = 0;
        mBookshelfView.setSelected(false);
        mFindView.setSelected(false);
        mBookLibView.setSelected(false);
        mMineView.setSelected(false);
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.ll_find:
                index = 1;
                break;

            case R.id.ll_book_lib:
                index = 2;
                break;
            case R.id.ll_mine:
                index = 3;
                break;
            default:
                break;
        }
        // setHeaderTi is reset to an empty string on every real tab switch.
        ConfigureManager.getInstance().setHeaderTi("");
        setFragments(index);
    }

    private void initFragments(){

            // Fragments the manager already holds, such as ones restored after the activity is
            // recreated, are removed first so that only the four new ones sit in frame_content.
            for (Fragment fragment : mFragmentManager.getFragments()) {
                mFragmentManager.beginTransaction().remove(fragment).commit();
            }
        mFragments.clear();
            mFragments.add(new BookshelfFragment());
            mFragments.add(new HomeFragment());
            mFragments.add(new BangListFragment());
            mFragments.add(new MineFragment());

        // Each fragment is added hidden so that only setFragments decides which one shows.
        // commitAllowingStateLoss avoids an exception if state was already saved.
        for (Fragment fragment : mFragments) {
            mFragmentManager.beginTransaction().add(R.id.frame_content, fragment)
                    .hide(fragment).commitAllowingStateLoss();

        }
        // Start-up shows index 1, HomeFragment, with its tab marked selected.
        mFindView.setSelected(true);
        setFragments(1);

    }

    private void setFragments(int index){

        mIndex=index;
        // The index is recorded in viewState when one exists, so the selected tab can be restored.
        if(viewState!=null)
            viewState.setFragmentIndex(index);
        // Uses one transaction per fragment: the fragment at index is shown and the others are
        // hidden. An index outside 0 to 3 hides all of them.
        for(int i=0;i<mFragments.size();i++){
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the second
            // one kills the process. A press at 12,500 ms instead would only show the toast again
            // and restart the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                this.finish();
            }
            // Back is consumed, so the default Back finish never runs.
            return true;
        }
        // Other keys (volume and the rest) keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
                // A new intent with any extras switches to sel_page, or to home (index 1) when
                // that key is absent.
                showFragmentIndex(intent.getExtras().getInt("sel_page",1));

        }
    }

    @Override
    public void showFragmentIndex(int index) {

        setFragments(index);
        mBookshelfView.setSelected(index == 0);
        mFindView.setSelected(index == 1);
        mBookLibView.setSelected(index == 2);
        mMineView.setSelected(index == 3);

    }

    @Override
    public void getSpreadInfo(MonitorLinkBean bean) {
        // 直达阅读页
        if (bean != null) {

            // With a spread id of 0, nothing is stored and no reading page opens.
            if(bean.getSpreadId()==0){
                return;
            }else{
                ConfigureManager.getInstance().setSpreadId(bean.getSpreadId());
                //记录 advertiser
                ConfigureManager.getInstance().setAdvertiser(bean.getAdvertiser());
            }

            Intent intent = new Intent(this, ReadBookActivity.class);
            // A followed book from local storage is reused; otherwise a new FollowBookBean is
            // built from the bean's book and chapter ids.
            FollowBookBean followBook = BookRepository.getInstance()
                    .getFollowBook(bean.getBookId());
            if (followBook == null) {
                followBook = new FollowBookBean();
                followBook.setBook_id(bean.getBookId());
                followBook.setChapter_id(bean.getChapterId());
            }
            // An empty chapter id becomes 0L; otherwise the string is parsed, so "1024" gives
            // 1024L.
            intent.putExtra("extra_chapter", StringUtils.isEmpty(bean.getChapterId()) ? 0L : Long.parseLong(bean.getChapterId()));
            intent.putExtra("extra_follow_book", followBook);
            ActivityNavigator.navigateTo(intent);
        }
    }

    /**
     * 校验版本
     */
    @Override
    public void showVersionInfo(VersionBean data) {
        // For example, running 2.2.9 against version_limit 2.3 compares 2 = 2, then 2 < 3, so the
        // forced update dialog shows. With limit 2.0 and latest 2.3, the optional dialog shows
        // instead. A version equal to the latest shows nothing.
        if (data == null) {
            return;
        }
        String versionName = DeviceUtils.getVersionName(this);
        String versionLimit = data.getVersion_limit();
        if (compareVersion(versionName, versionLimit) < 0) {
            //小于线上最低版本，强制更新
            showWarnDialog(data);

        } else {
            String latestVersion = data.getVersion();
            if (compareVersion(versionName, latestVersion) < 0) {
                showNewVersionDialog(data);
            }
        }
    }

    /**
     * Compares dotted version names part by part as numbers, so 1.10.0 is above 1.9.0. A missing
     * part, or one without digits (an empty name), counts as 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Non-digits are stripped from each part, so "3-beta" reads as 3.
            String p = i < x.length ? x[i].replaceAll("\\D", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D", "") : "";
            // Parts are compared as long values, so long numeric parts do not overflow an int.
            int d = Long.compare(p.isEmpty() ? 0 : Long.parseLong(p), q.isEmpty() ? 0 : Long.parseLong(q));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    @Override
    public void showAppDialog(Object object) {
        showPushDialog(object);
    }

    /**
     * 内推弹窗
     */
    private void showPushDialog(Object object) {
        // Only a Map payload shows a dialog. Its "img" key gives the picture, and its "url" is
        // opened through SchemeActivity when the dialog is tapped.
        if(object instanceof Map) {

            Map<String, String> objectMap = (Map<String, String>) object;
            mPushDialogFragment = InternalPushDialogFragment
                    .newInstance(objectMap.get("img"), objectMap.get("url"));
            mPushDialogFragment.showDialog(getSupportFragmentManager(), "push");
            mPushDialogFragment.setOnClickListener(()->{
                mPushDialogFragment.dismiss();
                Intent intent =new Intent(this, SchemeActivity.class);
                intent.putExtra("uri", objectMap.get("url"));
                ActivityNavigator.navigateTo(this,intent);

            });
        }
    }

    /**
     * 非强制更新 弹窗
     */
    private void showNewVersionDialog(VersionBean data) {
        String content = null;
        if (!StringUtils.isEmpty(data.getMemo())) {
            // Line breaks in the memo become <br> for the dialog. An empty memo leaves content
            // null.
            content = data.getMemo().replaceAll("\\n", "<br>");
        }

        NewVersionDialogFragment newVersionDialogFragment = NewVersionDialogFragment.newInstance(content);
        newVersionDialogFragment.showDialog(getSupportFragmentManager(), "new_version");
        newVersionDialogFragment.setOnClickListener(new NewVersionDialogFragment.OnClickListener() {
            @Override
            public void onOkClick() {
                // On Wi-Fi the install dialog opens at once; otherwise checkNetworkDialog asks
                // first.
                if (NetworkUtils.isWifiConnected(MainActivity.this)){
                    newVersionDialogFragment.dismiss();
                    mInstallApkDialogFragment=InstallApkDialogFragment.newInstance(data);
                    mInstallApkDialogFragment.showDialog(getSupportFragmentManager(),"install");
                }else{
                    checkNetworkDialog(data);
                }
            }
        });
    }

    /**
     * 强制更新 弹窗
     */
    private void showWarnDialog(VersionBean data) {
        // Forced update: cancelling ends the process, and confirming opens the install dialog.
        MessageDialogFragment newVersionMsgDialog = MessageDialogFragment.newInstance("", "已不支持当前版本，请立即更新",
                false, true);
        newVersionMsgDialog.showDialog(getSupportFragmentManager(), "message");
        newVersionMsgDialog.setOnBtnClickListener(new MessageDialogFragment.OnBtnClickListener() {
            @Override
            public void onCancelClick() {
                android.os.Process.killProcess(android.os.Process.myPid());
                MainActivity.this.finish();
            }

            @Override
            public void onOkClick() {
                newVersionMsgDialog.dismiss();

                mInstallApkDialogFragment=InstallApkDialogFragment.newInstance(data);
                mInstallApkDialogFragment.showDialog(getSupportFragmentManager(),"install");
            }
        });
    }

    @NonNull
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public @NonNull MainViewState createViewState() {
        return new MainViewState();
    }

    /**
     * 检测网络弹出对话框
     */
    private void checkNetworkDialog(VersionBean apkInfo) {
        // Confirming opens the install dialog even on a mobile network; cancelling does nothing in
        // this listener.
        MessageDialogFragment netWorkMessageDialog = MessageDialogFragment.newInstance("更新", "您正在使用非wifi网络\\n更新将产生流量费用", false, true);
        netWorkMessageDialog.showDialog(getSupportFragmentManager(), "message");
        netWorkMessageDialog.setOnBtnClickListener(new MessageDialogFragment.OnBtnClickListener() {
            @Override
            public void onOkClick() {
                netWorkMessageDialog.dismiss();
                mInstallApkDialogFragment=InstallApkDialogFragment.newInstance(apkInfo);
                mInstallApkDialogFragment.showDialog(getSupportFragmentManager(),"install");
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * 代码逻辑处理等
     */
    private void processLogic() {

        // The flag is cleared before the reports are sent, so they are attempted on the first
        // launch only, even if they fail.
        if (ConfigureManager.getInstance().isFirstEnterApp()) {
            // 首次启动发送转化激活数据
            ConfigureManager.getInstance().setFirstEnterApp(false);
            // Sends the IMEI, Android ID and OAID to the presenter.
            getPresenter().getSpread(PhoneStateInfoUtils.getIMEI(this),
                    PhoneStateInfoUtils.getAndroidID(this),
                    PhoneStateInfoUtils.getOAID(this));

            //首次激活时，向穿山甲上传激活事件
            getPresenter().upToutiaoActive();
            // configureUm is called here on the first launch.
            KuJiangApp.getInstance().configureUm();
        }
    }

    private void showPrivacyDialog() {
        mPrivacyDialogFragment = new PrivacyDialogFragment();
        mPrivacyDialogFragment.showDialog(getSupportFragmentManager(), "privacy");
    }
}
