// Stand-in for Realm's Kotlin extension io.realm.kotlin.where (see io/realm/Realm.kt).
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = where(T::class.java)
