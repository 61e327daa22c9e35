/*
 * Runs a network diagnosis against a user-entered domain and streams its log into a text view. One
 * button toggles between starting an LDNetDiagnoService run and cancelling it, and isRunning
 * records which of the two the next click does. While a run is active the progress bar shows and
 * the domain field cannot be typed into. The service reports back through OnNetDiagnoUpdated,
 * which appends each chunk to showInfo, and through OnNetDiagnoFinished, which shows the final log
 * and resets the controls. onDestroy stops any service still held.
 */
package com.zalbera.reader.view.activity;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.zalbera.reader.R;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.DeviceUtils;
import com.zalbera.reader.utils.PhoneStateInfoUtils;
import com.zalbera.reader.view.base.BaseActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

public class CheckNetworkActivity extends BaseActivity implements LDNetDiagnoListener {


    @BindView(R.id.domainName)
    EditText mDomainNameEt;
    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.text)
    TextView mContentTv;

    /**
     * Null before the first start and after a cancel; a new instance is made on each start.
     */
    private LDNetDiagnoService mNetDiagnoService;
    /**
     * Log of the current run only; cleared at each start so output from runs does not mix.
     */
    private String showInfo = "";
    /**
     * True from a start click until either a stop click or the finished callback.
     */
    private boolean isRunning = false;

    // 根据SIM卡的运营商代码返回运营商名称
    private String getSimOperator(Context context) {
        // A null operator, or a code that matches none of the branches below, leaves the name
        // empty, and that empty name is passed to the service.
        String providersName = "";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator != null) {
            if (simOperator.equals("46000") || simOperator.equals("46002")
                    || simOperator.equals("46007")) {
                providersName = "中国移动";
            } else if (simOperator.equals("46001")) {
                providersName = "中国联通";
            } else if (simOperator.equals("46003")) {
                providersName = "中国电信";
            }
        }
        return providersName;
    }

    @Override
    public void OnNetDiagnoFinished(String log) {
        // 诊断结束显示
        mContentTv.setText(log);
        mProgressBar.setVisibility(View.GONE);
        mBtn.setText("开始诊断");
        mBtn.setEnabled(true);
        mDomainNameEt.setInputType(InputType.TYPE_CLASS_TEXT);
        // Resetting here makes the next click start a fresh run instead of trying to cancel a
        // finished one.
        isRunning = false;

    }

    @Override
    public void OnNetDiagnoUpdated(String log) {
        // showInfo keeps growing for the whole run and is reset only by the next start.
        showInfo = showInfo + log;

        // 过程中增量显示
        mContentTv.setText(showInfo);
    }

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(getString(R.string.string_network_diagnose))
                .show();
    }

    @Override
    protected String getPageName() {
        return "网络诊断";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_network;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also runs after a run that finished, because the reference is cleared only on
        // cancel.
        if (mNetDiagnoService != null) {
            mNetDiagnoService.stopNetDialogsis();
        }
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        if (!isRunning) {
            showInfo = "";
            // When the domain field is empty, a fixed host name is used instead.
            mNetDiagnoService = new LDNetDiagnoService(this,
                    "PeanutReader",
                    DeviceUtils.getAppName(this),
                    DeviceUtils.getVersionName(this),
                    "",
                    PhoneStateInfoUtils.getAndroidID(this),
                    mDomainNameEt.getText().length() > 0 ? mDomainNameEt.getText().toString() : "netcheck.example",
                    getSimOperator(this),
                    "ISOCountyCode",
                    "MobilCountryCode",
                    "MobileNetCode",
                    this);
            mNetDiagnoService.setIfUseJNICTrace(true);
            // Progress and the final log come back only through OnNetDiagnoUpdated and
            // OnNetDiagnoFinished on this activity.
            mNetDiagnoService.execute();
            mProgressBar.setVisibility(View.VISIBLE);
            mContentTv.setText("Traceroute with max 30 hops...");
            mBtn.setText("停止诊断");
            // Stays enabled, so the next click stops the run.
            mBtn.setEnabled(true);
            // TYPE_NULL stops the keyboard from editing the domain while the run is active.
            mDomainNameEt.setInputType(InputType.TYPE_NULL);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mBtn.setText("开始诊断");
            // The reference is dropped after cancelling so onDestroy does not stop it again; the
            // log shown so far stays on screen.
            mNetDiagnoService.cancel(true);
            mNetDiagnoService = null;
            mBtn.setEnabled(true);
            mDomainNameEt.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Flipped after either branch: a start leaves it true and a stop leaves it false.
        isRunning = !isRunning;
    }
}
