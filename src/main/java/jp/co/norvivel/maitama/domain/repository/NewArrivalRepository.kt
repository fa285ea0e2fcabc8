/*
 * Records and reads new-arrival ids grouped under a fixed integer type code per kind of content.
 * Each getter asks the DAO for one code's ids, and each insert helper tags new rows with the same
 * code, so ids written by an insert come back from the matching getter.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.NewArrivalDao
import jp.co.norvivel.maitama.data.database.entity.NewArrival

class NewArrivalRepository(internal val newArrivalDao: NewArrivalDao) {

    suspend fun getMagazineIds(): List<Int> {
        // Reads the ids under code 5, which the single-id insertNewArrival writes.
        return newArrivalDao.getIds(5).toList()
    }

    suspend fun insertNewArrival(magazineId: Int) {
        // Tags the id with code 5, the code getMagazineIds reads.
        val newArrival =
            NewArrival(5, magazineId)
        newArrivalDao.insertNewArrival(newArrival)
    }

    suspend fun getNewsIds(): List<Int> {
        return newArrivalDao.getIds(3).toList()
    }

    suspend fun getShopIds(): List<Int> {
        return newArrivalDao.getIds(6).toList()
    }

    suspend fun insertShopArrivals(shopIds: ArrayList<Int>) {
        // Sized to the input so adding each id never grows the list; every id is tagged with code
        // 6, as getShopIds expects, and all rows go to the DAO in one batch call.
        val arrivals = ArrayList<NewArrival>(shopIds.size)
        shopIds.forEach {
            arrivals.add(NewArrival(6, it))
        }
        newArrivalDao.insertNewArrivals(arrivals)
    }

    /**
     * ツリーバルーンお知らせIDリスト
     */
    suspend fun getBalloonNoticeIds() = newArrivalDao.getIds(8).toList()

    /**
     * ツリーバルーン新着ID登録
     */
    suspend fun insertBalloonArrivals(messageIds: ArrayList<Int>){
        // Same batch pattern as the shop insert, but under code 8.
        val arrivals = ArrayList<NewArrival>(messageIds.size)
        messageIds.forEach {
            arrivals.add(NewArrival(8, it))
        }
        newArrivalDao.insertNewArrivals(arrivals)
    }

    /**
     * たまパスお知らせIDリスト
     */
    suspend fun getTamapassNoticeIds(): List<Int> {
        // No helper here writes code 9, so these rows must come in through the entity-taking
        // insert below.
        return newArrivalDao.getIds(9).toList()
    }

    /**
     * The caller picks the type code here, unlike the other insert helpers.
     */
    suspend fun insertNewArrival(newArrival: NewArrival) = newArrivalDao.insertNewArrival(newArrival)
}
