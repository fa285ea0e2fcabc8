// Stand-in for Realm's @RealmClass (see io/realm/Realm.kt): marks a stored model class.
package io.realm.annotations

annotation class RealmClass
