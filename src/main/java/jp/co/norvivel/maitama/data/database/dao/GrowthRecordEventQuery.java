package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Carries a byte array, a text and eight ints for a comment update on a growth record event.
 */
public final class GrowthRecordEventQuery implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final byte[] data;
    public final String text;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;
    public final int sixth;
    public final int seventh;
    public final int eighth;

    /**
     * kind is the eleventh and last argument; the eight ints are forwarded in constructor order.
     */
    public GrowthRecordEventQuery(byte[] bArr, String str, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        this.kind = i9;
        this.data = bArr;
        this.text = str;
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.fourth = i4;
        this.fifth = i5;
        this.sixth = i6;
        this.seventh = i7;
        this.eighth = i8;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 updates the mama comment; any other value updates the papa comment. Both calls
        // take identical argument lists, so reordering the fields affects both.
        switch (this.kind) {
            case 0:
                SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
                byte[] bArr = this.data;
                String str = this.text;
                int i = this.first;
                int i2 = this.second;
                int i3 = this.third;
                int i4 = this.fourth;
                int i5 = this.fifth;
                int i6 = this.sixth;
                return GrowthRecordEventDao_Impl.runUpdateMamaComment(bArr, str, i, i2, i3, i4, i5, i6, this.seventh, this.eighth, sQLiteConnection);
            default:
                SQLiteConnection sQLiteConnection2 = (SQLiteConnection) obj;
                byte[] bArr2 = this.data;
                String str2 = this.text;
                int i7 = this.first;
                int i8 = this.second;
                int i9 = this.third;
                int i10 = this.fourth;
                int i11 = this.fifth;
                int i12 = this.sixth;
                return GrowthRecordEventDao_Impl.runUpdatePapaComment(bArr2, str2, i7, i8, i9, i10, i11, i12, this.seventh, this.eighth, sQLiteConnection2);
        }
    }
}
