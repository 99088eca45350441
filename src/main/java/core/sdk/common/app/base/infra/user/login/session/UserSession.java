/*
 * Every getter reads its value from SPUtils under a fixed key on each call, so the singleton
 * itself holds no state. Both isLogin and logout work from the same four keys, and this class only
 * reads and removes them.
 */
package core.sdk.common.app.base.infra.user.login.session;

import com.agile.frame.utils.SPUtils;

/**
 * The signed-in user's credentials, kept in SPUtils; all "" when nobody is signed in.
 */
public final class UserSession {
    private static final String KEY_APP_ID = "user_session_app_id";
    private static final String KEY_TOKEN = "user_session_token";
    private static final String KEY_USER_ID = "user_session_user_id";
    private static final String KEY_SIGN = "user_session_sign";
    private static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return SPUtils.getString(KEY_APP_ID, "");
    }

    public String getToken() {
        return SPUtils.getString(KEY_TOKEN, "");
    }

    public String getUserId() {
        return SPUtils.getString(KEY_USER_ID, "");
    }

    public String getSign() {
        return SPUtils.getString(KEY_SIGN, "");
    }

    /** Whether a user is signed in (a token is kept). */
    public boolean isLogin() {
        // An empty token means signed out, even if the app id, user id or sign are still stored.
        return !getToken().isEmpty();
    }

    /**
     * After all four keys are removed, each getter returns its "" default and isLogin is false.
     */
    public void logout() {
        SPUtils.remove(KEY_APP_ID);
        SPUtils.remove(KEY_TOKEN);
        SPUtils.remove(KEY_USER_ID);
        SPUtils.remove(KEY_SIGN);
    }
}
