/*
 * Captures thirteen values for a full growth-record-master update. When invoke() runs, it forwards
 * them in constructor order, with the SQLiteConnection appended, to
 * GrowthRecordMasterDao_Impl.updateFull. There is no kind field, so every invocation performs that
 * same update.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class GrowthRecordMasterQuery implements Function1 {
    public final int first;
    public final byte[] data;
    public final float firstFloat;
    public final int second;
    public final float secondFloat;
    public final String firstText;
    public final String secondText;
    public final int third;
    public final String thirdText;
    public final String fourthText;
    public final String fifthText;
    public final int fourth;
    public final int fifth;

    /**
     * The parameters run int, byte[], float, int, float, two Strings, int, three Strings, two
     * ints. Swapping same-typed neighbours, such as the two floats or str3 and str4, still
     * compiles but changes which value updateFull writes where.
     */
    public GrowthRecordMasterQuery(int i, byte[] bArr, float f, int i2, float f2, String str, String str2, int i3, String str3, String str4, String str5, int i4, int i5) {
        this.first = i;
        this.data = bArr;
        this.firstFloat = f;
        this.second = i2;
        this.secondFloat = f2;
        this.firstText = str;
        this.secondText = str2;
        this.third = i3;
        this.thirdText = str3;
        this.fourthText = str4;
        this.fifthText = str5;
        this.fourth = i4;
        this.fifth = i5;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if invoke() receives anything other than a
        // SQLiteConnection.
        return GrowthRecordMasterDao_Impl.updateFull(this.first, this.data, this.firstFloat, this.second, this.secondFloat, this.firstText, this.secondText, this.third, this.thirdText, this.fourthText, this.fifthText, this.fourth, this.fifth, (SQLiteConnection) obj);
    }
}
