/*
 * Reads and writes app settings kept in SharedPrefUtil, one key per getter and setter pair, with
 * nothing cached here, so each getter reads storage afresh. When a key is unset, strings give
 * empty text except SUBSUITE, which gives "m"; the spread id and the permission-dialog time give
 * 0; FIRST_ENTER_APP gives true and the other flags give false.
 */
package com.zalbera.reader.model.manager;

import com.zalbera.reader.utils.SharedPrefUtil;

/**
 * 配置管理类
 *
 */

public class ConfigureManager {
    /**
     * volatile so that the double-checked lock in getInstance publishes only a fully built
     * instance.
     */
    private static volatile ConfigureManager sInstance;

    public static ConfigureManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigureManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigureManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取保存的广告主
     * @return String 广告主
     */
    public String getAdvertiser() {
        // Each key string must match its setter exactly; changing one leaves values already stored
        // under the old key unread.
        return SharedPrefUtil.getInstance().getString("SPREAD_ADVERTISER", "");
    }

    /**
     * 获取标题
     * @return 标题，未设置时为空字符串
     */
    public String getConnotationTitle() {
        return SharedPrefUtil.getInstance().getString("ConnotationTitle", "");
    }

    public String getHeaderTi() {
        return SharedPrefUtil.getInstance().getString("HEADER_TI", "");
    }

    /**
     * 0 means no time has been saved yet.
     */
    public long getShowPermissionDialogTime(){
        return SharedPrefUtil.getInstance().getLong("SHOW_PERMISSION_DIALOG_TIME", 0);
    }

    /**
     * 获取推广Id
     * @return int 推广Id
     */
    public int getSpreadId() {
        return SharedPrefUtil.getInstance().getInt("SPREAD_ID", 0);
    }

    public String getSubsuite() {
        return SharedPrefUtil.getInstance().getString("SUBSUITE", "m");
    }

    /**
     * 是否同意App的隐私条款
     * @return true/false
     */
    public boolean isAgreePrivacy() {
        return SharedPrefUtil.getInstance().getBoolean("IS_AGREE_PRIVACY", false);
    }

    public boolean isFirstEnterApp() {
        // Defaults to true, so a fresh install counts as a first entry until
        // setFirstEnterApp(false) is called.
        return SharedPrefUtil.getInstance().getBoolean("FIRST_ENTER_APP", true);
    }

    /**
     * 是否展示Connotation
     * @return true / false
     */
    public boolean isShowConnotation() {
        return SharedPrefUtil.getInstance().getBoolean("isShowConnotation", false);
    }

    /**
     * 保存广告主
     * @param advertiser 广告主
     */
    public void setAdvertiser(String advertiser) {
        SharedPrefUtil.getInstance().putString("SPREAD_ADVERTISER", advertiser);
    }

    public void setConnotationTitle(String title) {
        SharedPrefUtil.getInstance().putString("ConnotationTitle", title);
    }

    public void setFirstEnterApp(boolean isFirst) {
        SharedPrefUtil.getInstance().putBoolean("FIRST_ENTER_APP", isFirst);
    }

    public void setHeaderTi(String headerTi) {
        SharedPrefUtil.getInstance().putString("HEADER_TI", headerTi);
    }

    public void setIsAgreePrivacy(boolean isAgree) {
        SharedPrefUtil.getInstance().putBoolean("IS_AGREE_PRIVACY", isAgree);
    }

    public void setShowConnotation(boolean showConnotation) {
        SharedPrefUtil.getInstance().putBoolean("isShowConnotation", showConnotation);
    }

    public void setShowPermissionDialogTime(long time){
        SharedPrefUtil.getInstance().putLong("SHOW_PERMISSION_DIALOG_TIME", time);
    }

    public void setSpreadId(int spreadId) {
        SharedPrefUtil.getInstance().putInt("SPREAD_ID", spreadId);
    }

    public void setSubsuite(String subsuite) {
        SharedPrefUtil.getInstance().putString("SUBSUITE", subsuite);
    }
}
