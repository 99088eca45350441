package calendar.shared.core.app.base.module.bless.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.module.bless.bean.DefaultWishModel;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * The default wish kept from the startup config.
 */
public class BlessUtils {
    public static final String KEY_DEFAULT_WISH = "bless_default_wish";

    public static void saveDefaultWish(DefaultWishModel wish) {
        MMKVSpUtils.putString(KEY_DEFAULT_WISH, wish == null ? "" : new Gson().toJson(wish));
    }

    public static DefaultWishModel getDefaultWish() {
        String json = MMKVSpUtils.getString(KEY_DEFAULT_WISH, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, DefaultWishModel.class);
    }
}
