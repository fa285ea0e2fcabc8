/*
 * Home-screen callback that logs a tap and opens the article list for the current birth. It
 * captures MainActivity, the Birth, and a month number and color when constructed. When invoked,
 * it adds the birth's mode and the activity's current articleList and articleParams, then hands
 * all five to openArticleList. Both variant branches run the same steps.
 */
package jp.co.norvivel.maitama.presentation.activity;

import jp.co.norvivel.maitama.data.database.entity.Birth;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeBirthRecordAction implements Function0 {
    public final int variant;
    public final MainActivity activity;
    public final Birth birth;
    public final int monthNumber;
    public final int monthColor;

    public HomeBirthRecordAction(MainActivity mainActivity, Birth birth, int monthNumber, int monthColor, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
        this.birth = birth;
        this.monthNumber = monthNumber;
        this.monthColor = monthColor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MainActivity mainActivity = this.activity;
                Birth birth = this.birth;
                int monthNumber = this.monthNumber;
                int monthColor = this.monthColor;
                int defaultValue = MainActivity.DEFAULT_VALUE;
                FirebaseAnalyticsUtilKt.logEventWithDefaults(mainActivity, "Tap_ホーム_記事もっと見る", null);
                // articleList and articleParams are read from the activity at tap time, so they
                // reflect what it holds then, not what it held when this callback was made. birth
                // must be non-null because getMode() is called on it.
                mainActivity.openArticleList(birth.getMode(), monthNumber, monthColor, mainActivity.articleList, mainActivity.articleParams);
                return Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = this.activity;
                Birth birth2 = this.birth;
                int monthNumber2 = this.monthNumber;
                int monthColor2 = this.monthColor;
                int defaultValue2 = MainActivity.DEFAULT_VALUE;
                FirebaseAnalyticsUtilKt.logEventWithDefaults(mainActivity2, "Tap_ホーム_記事もっと見る", null);
                mainActivity2.openArticleList(birth2.getMode(), monthNumber2, monthColor2, mainActivity2.articleList, mainActivity2.articleParams);
                return Unit.INSTANCE;
        }
    }
}
