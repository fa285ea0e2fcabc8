/*
 * Logs an analytics event for the tap, then opens the comment record screen for the child chosen
 * in preferences. The screen gets the record type given at construction and the activity's target
 * year, month, day and week. Runs as a Kotlin no-argument function and returns Unit.
 */
package jp.co.norvivel.maitama.presentation.activity;

import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.Birth;
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren;
import jp.co.norvivel.maitama.data.database.entity.Child;
import jp.co.norvivel.maitama.data.preference.Preferences;
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * お世話記録画面：記録一覧のひとこと日記タップ時の処理.
 */
public final class CareRecordChildSelectAction implements Function0 {

    public final CareRecordActivity activity;
    public final String source;
    public final int recordType;
    /**
     * Raw list whose elements must be Child. It is indexed by the stored display option, so its
     * order decides which child is opened.
     */
    public final List children;
    public final Preferences preferences;

    public CareRecordChildSelectAction(final CareRecordActivity activity, final String source, final int recordType, final List children, final Preferences preferences) {
        this.activity = activity;
        this.source = source;
        this.recordType = recordType;
        this.children = children;
        this.preferences = preferences;
    }

    @Override
    public Object invoke() {
        CareRecordActivity act = activity;
        Birth birth = null;
        // A missing birth record leaves birth null for the event instead of stopping the tap.
        BirthWithChildren birthWithChildren = act.getBirthWithChildren();
        if (birthWithChildren != null) {
            birth = birthWithChildren.getBirth();
        }
        FirebaseAnalyticsUtilKt.logEventWithDefaults(act, "Tap_COMMON", AnalyticsEvents.createRecordBundle("Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8a18\u9332\u4e00\u89a7_\u3072\u3068\u3053\u3068\u65e5\u8a18", birth, act.getRecordType(), act.getRecordMonth(), source));

        // 表示中の子供のIDを取得
        int childIndex = preferences.getCareMultipleBirthsDisplayOption();
        // The option is used directly as a list index: with two children and option 1 the second
        // child's id is used, while an option of 2 or more throws IndexOutOfBoundsException. The
        // id is narrowed to int by the cast.
        int childId = (int) ((Child) children.get(childIndex)).getId();
        // Uses the record type from construction, not the activity's current record type that the
        // event above logs.
        act.openCommentRecord(recordType, childId, act.getTargetYear(), act.getTargetMonth(), act.getTargetDay(), act.getTargetWeek());
        return Unit.INSTANCE;
    }
}
