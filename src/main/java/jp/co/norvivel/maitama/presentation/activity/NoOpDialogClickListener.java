/*
 * Dialog button listener that never changes app state. It ignores the dialog and the pressed
 * button; the type fixed at construction only picks which screen class's static value the switch
 * reads before returning. Types 0 to 25 each name one class, and every other value falls to the
 * default branch.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;

/**
 * ダイアログのボタンタップ時に何も処理をしないリスナー.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * リスナーの用途切り替え用タイプ.
     */
    public final int type;

    /**
     * コンストラクタ
     * @param type リスナーの用途切り替え用
     */
    public NoOpDialogClickListener(final int type) {
        // Final, so a given instance reads the same class on every tap.
        this.type = type;
    }

    /**
     * ボタンタップ用リスナー.
     * @param dialog ボタン押下時のダイアログ
     * @param which 押されたボタン
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // タイプに応じた画面クラスの静的フィールドを参照するのみ
        switch (type) {
            // Types 0 to 18 read from care record screen classes in this order: bath, body
            // temperature, body temperature unit, breast milk, breast milk amount, comment, fetal
            // movement, food, food contents, medicine, medicine contents, milk, milk amount,
            // milking, milking amount, pee, poop, sleep and wake-up.
            case 0: {
                int value = CareRecordBathActivity.DEFAULT_INDEX;
                return;
            }
            case 1: {
                int value = CareRecordBodyTemperatureActivity.UNSET_VALUE;
                return;
            }
            case 2: {
                int value = CareRecordBodyTemperatureUnitActivity.DEFAULT_INT;
                return;
            }
            case 3: {
                int value = CareRecordBreastMilkActivity.classFlag;
                return;
            }
            case 4: {
                int value = CareRecordBreastMilkAmountActivity.NONE;
                return;
            }
            case 5: {
                int value = CareRecordCommentActivity.DEFAULT_VALUE;
                return;
            }
            case 6: {
                int value = CareRecordFetalMovementActivity.ZERO;
                return;
            }
            case 7: {
                int value = CareRecordFoodActivity.INITIAL_INDEX;
                return;
            }
            case 8: {
                int value = CareRecordFoodContentsActivity.initialValue;
                return;
            }
            case 9: {
                int value = CareRecordMedicineActivity.DEFAULT_CODE;
                return;
            }
            case 10: {
                int value = CareRecordMedicineContentsActivity.UNSET;
                return;
            }
            case 11: {
                int value = CareRecordMilkActivity.zero;
                return;
            }
            case 12: {
                int value = CareRecordMilkAmountActivity.DEFAULT_VALUE;
                return;
            }
            case 13: {
                int value = CareRecordMilkingActivity.ZERO;
                return;
            }
            case 14: {
                int value = CareRecordMilkingAmountActivity.DEFAULT_INT;
                return;
            }
            case 15: {
                int value = CareRecordPeeActivity.defaultValue;
                return;
            }
            case 16: {
                int value = CareRecordPoopActivity.defaultValue;
                return;
            }
            case 17: {
                int value = CareRecordSleepActivity.initialValue;
                return;
            }
            case 18: {
                int value = CareRecordWakeUpActivity.defaultValue;
                return;
            }
            case 19: {
                // Types 19 to 21 read from the community settings, event detail and post screen
                // classes.
                int value = CommunitySettingsActivity.initialValue;
                return;
            }
            case 20: {
                int value = EventDetailActivity.DEFAULT_INT;
                return;
            }
            case 21: {
                int value = PostActivity.INITIAL_STATE;
                return;
            }
            case 22: {
                // Type 22 is the only case that calls a method rather than reading an int field.
                // It fetches a Bitmap through the PostDetailActivity companion and returns at
                // once.
                Bitmap bitmap = PostDetailActivity.Companion.getTakeoverImage();
                return;
            }
            case 23: {
                // Types 23 to 25 read from the profile edit, record comment and violation post
                // report classes.
                int value = ProfileEditActivity.DEFAULT_STATE;
                return;
            }
            case 24: {
                int value = RecordCommentActivity.DEFAULT_VALUE;
                return;
            }
            case 25: {
                int value = ViolationPostReportActivity.DEFAULT_VALUE;
                return;
            }
            // Any other type, such as 26 or -1, reads from ViolationUserReportActivity.
            default: {
                int value = ViolationUserReportActivity.DEFAULT_VALUE;
                return;
            }
        }
    }
}
