/*
 * Room entity holding the sharing state of one care record for a birth: the invite code and its
 * expiry, the owner, the share mode, the count of sharing users and the record's update time. It
 * is a data class, but equals, hashCode and toString are written out by hand over all nine
 * constructor properties. Its nullable columns default to "" or 0, so a row built without them
 * holds those values rather than null.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 保育記録共有マスタ
 */
@Entity
data class CareRecordShareMaster(
        @PrimaryKey @ColumnInfo val id: Int,                // ID
        @ColumnInfo val births_id: Int,                     // 出産ID
        @ColumnInfo var care_record_id: String? = "",       // 保育記録ID
        @ColumnInfo var care_record_share_code: Int? = 0,   // 招待コード
        @ColumnInfo var share_owner_id: Int? = 0,           // 共有オーナーID
        @ColumnInfo var share_mode: Int? = 0,               // 共有モード
        @ColumnInfo var care_record_share_code_expires_at: String? = "",       // 招待コード有効期限
        @ColumnInfo var care_record_share_user_count: Int? = 0,    // 共有中ユーザー数
        @ColumnInfo var care_record_update_date: String? = ""      // 保育記録更新日時
    ) {
    /**
     * Compares every constructor property, mutable ones included. A property explicitly set to
     * null never equals one left at its default "" or 0.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CareRecordShareMaster) return false

        if (id != o.id) return false
        if (births_id != o.births_id) return false
        if (care_record_id != o.care_record_id) return false
        if (care_record_share_code != o.care_record_share_code) return false
        if (share_owner_id != o.share_owner_id) return false
        if (share_mode != o.share_mode) return false
        if (care_record_share_code_expires_at != o.care_record_share_code_expires_at) return false
        if (care_record_share_user_count != o.care_record_share_user_count) return false
        if (care_record_update_date != o.care_record_update_date) return false

        return true
    }

    /**
     * Hashes the same nine properties as equals, using the multiply-by-31 scheme with null counted
     * as 0; Int overflow just wraps. Because var fields are hashed, changing one after the object
     * is put in a hash-based collection leaves it filed under the old hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + births_id.hashCode()
        result = 31 * result + (care_record_id?.hashCode() ?: 0)
        result = 31 * result + (care_record_share_code?.hashCode() ?: 0)
        result = 31 * result + (share_owner_id?.hashCode() ?: 0)
        result = 31 * result + (share_mode?.hashCode() ?: 0)
        result = 31 * result + (care_record_share_code_expires_at?.hashCode() ?: 0)
        result = 31 * result + (care_record_share_user_count?.hashCode() ?: 0)
        result = 31 * result + (care_record_update_date?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all nine properties in declaration order, with null shown as "null".
     */
    override fun toString(): String {
        return "CareRecordShareMaster(id=$id, births_id=$births_id, care_record_id=$care_record_id, care_record_share_code=$care_record_share_code, share_owner_id=$share_owner_id, share_mode=$share_mode, care_record_share_code_expires_at=$care_record_share_code_expires_at, care_record_share_user_count=$care_record_share_user_count, care_record_update_date=$care_record_update_date)"
    }

    /**
     * Empty companion; its only use is letting extension functions be called on the type name.
     */
    companion object
}
