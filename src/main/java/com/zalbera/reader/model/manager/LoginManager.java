/*
 * Keeps login state in SharedPrefUtil under three separate keys: the access token, the login flag
 * and the current user as JSON. The flag and the user are set independently, which is why
 * BookManager checks both before using a user folder.
 */
package com.zalbera.reader.model.manager;

import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.utils.JsonSerializerHelper;
import com.zalbera.reader.utils.SharedPrefUtil;

/**
 * 登录管理类
 *
 */

public class LoginManager {
    /**
     * Created eagerly when the class loads, so sharedInstance needs no locking.
     */
    private  static LoginManager sInstance=new LoginManager();

    private LoginManager() {

    }

    /**
     * 获取单例模式
     * @return {@link LoginManager}
     */
    public static LoginManager sharedInstance() {
        return sInstance;
    }

    /**
     * 获取令牌Token
     * @return String token
     */
    public String accessToken() {
        return SharedPrefUtil.getInstance().getString("ACCESS_TOKEN", "");
    }

    /**
     * 获取当前的用户信息
     * @return UserBean
     */
    public UserBean getCurrentUser() {
        String userInfo = SharedPrefUtil.getInstance().getObject("USER_INFO", String.class);
        // Deserializes on every call, so each call reflects what is stored right now.
        return JsonSerializerHelper.deserialize(userInfo, UserBean.class);
    }

     /**
     * 判断用户是否登录
     * @return true / false
     */
    public boolean isLogin() {
        return SharedPrefUtil.getInstance().getBoolean("IS_LOGIN", false);
    }

    /**
     * 保存当前个用户信息
     * @param user {@link UserBean}
     */
    public void setCurrentUser(UserBean user) {
        String save = JsonSerializerHelper.serialize(user, UserBean.class);
        SharedPrefUtil.getInstance().putObject("USER_INFO", save);
    }

    public void setLogin(boolean isLogin) {
        SharedPrefUtil.getInstance().putBoolean("IS_LOGIN", isLogin);
    }

    /**
     * 刷新令牌Token
     * @param token 令牌Token
     */
    public void updateToken(String token) {
        if (token == null) {
            // A null token is ignored and the stored token is kept.
            return;
        }
        SharedPrefUtil.getInstance().putString("ACCESS_TOKEN", token);
    }

    public boolean isBindPhone() {
        return true;
    }
}
