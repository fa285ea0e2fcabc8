/*
 * One-argument Kotlin callback for shop item taps, shared by the coupon and main screens. The mode
 * fixed at construction decides how the stored activity and item are cast. Mode 0 treats them as a
 * coupon screen and a gift and opens the gift's URL. Any other mode treats them as the main screen
 * and a recommended item, logs a ranking tap and opens the item's page. select only forwards its
 * value to invoke.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.data.other.json.RecommendItemFetcher;
import jp.co.norvivel.maitama.data.other.xml.GiftXmlFetcher;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShopItemSelectHandler implements Function1 {
    /**
     * mode:0
     * ギフトのURLを開く
     * それ以外
     * ホームのSHOPランキングアイテムを開く
     */
    public ShopItemSelectHandler(BaseActivity activity, Object item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }


    /**
     * ProductItem / ProductHomeItem のタップ: value (ホームの SHOP ランキングではアイテムの id) で invoke する。
     */
    public Object select(int value, boolean fromHome) {
        // Only value is used, boxed to an Integer. The ranking branch reads it as the item ID, and
        // mode 0 ignores it.
        return invoke(value);
    }

    @Override
    public Object invoke(Object o) {
        switch (mode) {
            case 0: {
                Unit result = Unit.INSTANCE;
                int classFlag = CouponActivity.classFlag;
                // Mode 0 takes the URL from the item given at construction rather than from the
                // invoke argument, and opens it with an empty title.
                String url = ((GiftXmlFetcher.Gift)item).getUrl();
                ((CouponActivity)activity).openWebPage("", url);
                return result;
            }
            default: {
                // The argument must be a non-null Integer here, or the cast and unboxing throw.
                int itemId = (Integer)o;
                Unit result1 = Unit.INSTANCE;
                int classFlag = MainActivity.classFlag;
                Pair[] pairs = new Pair[2];
                pairs[0] = new Pair<>("name", "Tap_ホーム_SHOPランキングアイテム");
                pairs[1] = new Pair<>("id", String.valueOf(itemId));
                // The bundle holds the event name and the item ID as a string, so item 7 is logged
                // with id "7".
                Bundle bundle = BundleKt.bundleOf(pairs);
                MainActivity mainActivity = (MainActivity)activity;
                FirebaseAnalyticsUtilKt.logEventWithDefaults(mainActivity, "Tap_COMMON", bundle);

                RecommendItemFetcher.RecommendItemModel recommendItemModel = (RecommendItemFetcher.RecommendItemModel)item;
                String url1 = recommendItemModel.getUrl();
                String name = recommendItemModel.getName();
                // The tracking parameters are added by plain concatenation after a '?', so an item
                // URL ending in /item/1 opens as /item/1?utm_source=app&... with the item's name
                // as the title.
                mainActivity.openWebPage(name,url1 + "?utm_source=app&utm_medium=ownedmedia&utm_campaign=mytama&utm_content=rec_gift");
                return result1;
            }
        }
    }


    public final int mode;
    public final BaseActivity activity;
    public final Object item;
}
