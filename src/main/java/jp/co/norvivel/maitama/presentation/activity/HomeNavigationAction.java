/*
 * Turns taps on home screen items into analytics events and post detail navigation on
 * MainActivity. Types 0 to 2 treat the second argument as an Integer position and the first as the
 * string to open. Any other type treats both arguments as strings. The static factories wrap an
 * instance as a (position, url) function and swap the order to match invoke.
 */
package jp.co.norvivel.maitama.presentation.activity;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.presentation.groupie.item.GiftItem;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * メイン画面ホームの処理用各種アクション.
 */
public final class HomeNavigationAction implements Function2 {

    /** 内祝いアイテム (GiftItem) からの遷移 */
    public static final int GIFT = 0;

    /**
     * Selects the branch taken in invoke; GIFT names the value 0.
     */
    public final int type;
    public final MainActivity activity;

    public HomeNavigationAction(final int type, final MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    /** 雑誌連携記事 (RssArticleItem) のタップ: 位置と URL を受けて type 1 の遷移を行う */
    public static Function2<Integer, String, Unit> toRssMagazine(MainActivity activity) {
        HomeNavigationAction action = new HomeNavigationAction(1, activity);
        return (position, url) -> {
            // Swapped because invoke takes the string first and the position second.
            action.invoke(url, position);
            return Unit.INSTANCE;
        };
    }

    /** 新着記事 (RssArticleItem) のタップ: 位置と URL を受けて type 2 (CMS連携記事) の遷移を行う */
    public static Function2<Integer, String, Unit> toRssNew(MainActivity activity) {
        HomeNavigationAction action = new HomeNavigationAction(2, activity);
        return (position, url) -> {
            action.invoke(url, position);
            return Unit.INSTANCE;
        };
    }

    /** GiftItem のタップ: 種類 kind の遷移を、その URL と位置で行う */
    public Object action(int kind, GiftItem item, String url) {
        // Builds a fresh instance for kind instead of using this one's type, passing the URL and
        // the item's position.
        return new HomeNavigationAction(kind, activity).invoke(url, item.getPosition());
    }

    @Override
    public Object invoke(Object o, Object o2) {
        String qdcode = (String) o;
        // Stays 0 in the default branch, which never reads a position.
        int position = 0;

        switch (type) {
            case 0:
                // 内祝いアイテムからの遷移
                position = (Integer) o2;
                // Type 0 logs the common event with the position as text under "id", so position 3
                // gives "3".
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON", BundleKt.bundleOf(new Pair("name", "Tap_\u30db\u30fc\u30e0_\u5185\u795d\u30a2\u30a4\u30c6\u30e0"), new Pair("id", String.valueOf(position))));
                activity.openPostDetailActivity("", qdcode, null);
                break;
            case 1:
                // 雑誌連携記事からの遷移
                position = (Integer) o2;

                // Types 1 and 2 log the string under "content" and do nothing with the position
                // beyond reading it.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_\u30db\u30fc\u30e0_\u96d1\u8a8c\u9023\u643a\u8a18\u4e8b", BundleKt.bundleOf(new Pair("content", qdcode)));
                activity.openPostDetailActivity("", qdcode, null);
                break;
            case 2:
                // CMS連携記事からの遷移
                position = (Integer) o2;
                FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_\u30db\u30fc\u30e0_CMS\u9023\u643a\u8a18\u4e8b", BundleKt.bundleOf(new Pair("content", qdcode)));
                activity.openPostDetailActivity("", qdcode, null);
                break;
            default:
                // The default branch expects a String second argument; an Integer here throws
                // ClassCastException.
                String secondText = (String) o2;
                int value = BaseActivity.BASE_STATE;
                // Unlike types 0 to 2, the first string fills the first parameter instead of an
                // empty string.
                activity.openPostDetailActivity(qdcode, secondText, null);
                break;
        }

        return Unit.INSTANCE;
    }
}
