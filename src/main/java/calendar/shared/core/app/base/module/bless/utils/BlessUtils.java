package calendar.shared.core.app.base.module.bless.utils;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.BlessTarget;
import com.pelvivel.luck.calendar.app.module.bless.bean.DefaultWishModel;
import com.pelvivel.luck.calendar.app.module.bless.bean.WishModel;
import com.pelvivel.luck.calendar.app.module.bless.entity.WishObjectEntity;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The default wish kept from the startup config, the vow types and wish targets offered, and a
 * wish's targets as the server keeps them (names joined by commas).
 */
public class BlessUtils {
    public static final String KEY_DEFAULT_WISH = "bless_default_wish";
    public static final String TARGET_SEPARATOR = ",";
    /** A target row that is the "other" button, not a person. */
    public static final int ITEM_TYPE_OTHER = 2;

    public static void saveDefaultWish(DefaultWishModel wish) {
        MMKVSpUtils.putString(KEY_DEFAULT_WISH, wish == null ? "" : new Gson().toJson(wish));
    }

    public static DefaultWishModel getDefaultWish() {
        String json = MMKVSpUtils.getString(KEY_DEFAULT_WISH, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, DefaultWishModel.class);
    }

    /** The vow types of the first-run guide, each with the wish it suggests. */
    public static List<WishModel> getWishModels() {
        return Arrays.asList(
                new WishModel("1", "姻缘", "愿得一心人，白首不相离"),
                new WishModel("2", "事业", "事业顺利，步步高升"),
                new WishModel("3", "健康", "身体健康，平安喜乐"),
                new WishModel("4", "财运", "财源广进，富贵吉祥"));
    }

    /** The people a wish can be made for (those kept from the default wish), the first chosen. */
    public static List<WishObjectEntity> getWishObjects() {
        List<WishObjectEntity> objects = new ArrayList<>();
        for (BlessTarget target : GreenDaoManager.getInstance().queryAllBlessTarget()) {
            objects.add(new WishObjectEntity(target.getName(), objects.isEmpty()));
        }
        if (objects.isEmpty()) {
            objects.add(new WishObjectEntity("家人", true));
            objects.add(new WishObjectEntity("自己", false));
        }
        return objects;
    }

    public static String formatWishObjects(List<? extends WishObjectEntity> objects) {
        List<String> names = new ArrayList<>();
        for (WishObjectEntity object : objects) {
            if (object.isSelected) {
                names.add(object.name);
            }
        }
        return TextUtils.join(TARGET_SEPARATOR, names);
    }

    public static List<BlessTarget> cloneTargetList(List<BlessTarget> targets) {
        List<BlessTarget> copies = new ArrayList<>();
        for (BlessTarget target : targets) {
            BlessTarget copy = new BlessTarget(target.getId(), target.getName(), target.getType());
            copy.setSelected(target.isSelected());
            copy.setItemType(target.getItemType());
            copies.add(copy);
        }
        return copies;
    }

    /** The chosen targets of a saved wish. */
    public static List<BlessTarget> stringToTargetList(String text) {
        List<BlessTarget> targets = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String name : text.split(TARGET_SEPARATOR)) {
                BlessTarget target = new BlessTarget();
                target.setName(name);
                target.setSelected(true);
                targets.add(target);
            }
        }
        return targets;
    }

    /** The chosen targets' names, "" when none is chosen. */
    public static String targetListToString(List<BlessTarget> targets) {
        List<String> names = new ArrayList<>();
        for (BlessTarget target : targets) {
            if (target.isSelected() && target.getItemType() != ITEM_TYPE_OTHER) {
                names.add(target.getName());
            }
        }
        return TextUtils.join(TARGET_SEPARATOR, names);
    }

    @DrawableRes
    public static int getBlessIconRes(String blessType) {
        if ("1".equals(blessType)) {
            return R.drawable.bless_icon_love;
        } else if ("2".equals(blessType)) {
            return R.drawable.bless_icon_career;
        } else if ("3".equals(blessType)) {
            return R.drawable.bless_icon_health;
        }
        return R.drawable.bless_icon_wealth;
    }
}
