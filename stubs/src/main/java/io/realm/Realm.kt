// Stand-in for Realm (io.realm, realm-android-library): the served library runs only with its bytecode
// transformer, annotation processor and Android-only native libraries, so it can't run on the JVM here.
// This is a read-only store of the app's own model classes, with only the members the app calls. The store is
// a JSON file, {"ClassSimpleName": [{"field": value, ...}, ...]}, copied from the configured asset on the first
// open (as Realm's assetFile does); deleteRealm deletes the file, so the next open copies the asset again.
package io.realm

import android.content.Context
import org.json.JSONObject
import java.io.File

/** Base class of the stored model classes; each needs a no-argument constructor. */
abstract class RealmObject

enum class Sort { ASCENDING, DESCENDING }

class RealmConfiguration private constructor(internal val file: File, internal val assetFile: String?) {
    class Builder {
        private var assetFile: String? = null

        fun assetFile(assetFile: String) = apply { this.assetFile = assetFile }

        /** Nothing writes to this store, so the setting has nothing to allow. */
        fun allowWritesOnUiThread(allowWritesOnUiThread: Boolean) = this

        fun build() = RealmConfiguration(File(Realm.context.filesDir, "default.realm"), assetFile)
    }
}

class Realm private constructor(private val configuration: RealmConfiguration) {
    private val tables: JSONObject
    private var closed = false

    init {
        val file = configuration.file
        if (!file.exists()) {
            configuration.assetFile?.let { asset ->
                context.assets.open(asset).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        tables = JSONObject(file.readText())
        openInstances.merge(file, 1, Int::plus)
    }

    /** A query over every stored row of [clazz], each a new instance with its fields set from the file. */
    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        check(!closed) { "This Realm instance has already been closed." }
        val rows = tables.optJSONArray(clazz.simpleName)
        return RealmQuery(List(rows?.length() ?: 0) { index ->
            val row = rows!!.getJSONObject(index)
            clazz.getDeclaredConstructor().newInstance().also { model ->
                for (name in row.keys()) {
                    val field = clazz.getDeclaredField(name).apply { isAccessible = true }
                    field.set(model, if (field.type == Int::class.javaPrimitiveType) row.getInt(name) else row.getString(name))
                }
            }
        })
    }

    fun close() {
        if (!closed) {
            closed = true
            openInstances.merge(configuration.file, -1, Int::plus)
        }
    }

    companion object {
        internal lateinit var context: Context
        private var defaultConfiguration: RealmConfiguration? = null
        private val openInstances = HashMap<File, Int>()

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance() = Realm(checkNotNull(defaultConfiguration) { "No default RealmConfiguration was set." })

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration) = Realm(configuration)

        /** Deletes the stored file; an instance still open on it makes this throw [IllegalStateException]. */
        @JvmStatic
        fun deleteRealm(configuration: RealmConfiguration): Boolean {
            val open = openInstances[configuration.file] ?: 0
            check(open == 0) { "It's not allowed to delete the file associated with an open Realm. Remaining open instances: $open" }
            return configuration.file.delete()
        }
    }
}

class RealmQuery<E : RealmObject> internal constructor(private var rows: List<E>) {
    fun equalTo(fieldName: String, value: Int?) = apply { rows = rows.filter { fieldValue(it, fieldName) == value } }

    fun notEqualTo(fieldName: String, value: Int?) = apply { rows = rows.filter { fieldValue(it, fieldName) != value } }

    fun findAll() = RealmResults(rows)

    fun findFirst(): E? = rows.firstOrNull()
}

/** The rows a query found, as a List. */
class RealmResults<E : RealmObject> internal constructor(private val rows: List<E>) : AbstractList<E>() {
    override val size get() = rows.size

    override fun get(index: Int) = rows[index]

    fun sort(fieldName: String, sortOrder: Sort) = sort(arrayOf(fieldName), arrayOf(sortOrder))

    /** Sorted by the first field, ties by the next, and so on; rows equal in every field keep their order. */
    fun sort(fieldNames: Array<String>, sortOrders: Array<Sort>) = RealmResults(rows.sortedWith { a, b ->
        fieldNames.indices.asSequence().map { i ->
            val order = compareValues(fieldValue(a, fieldNames[i]) as Comparable<Any>?, fieldValue(b, fieldNames[i]) as Comparable<Any>?)
            if (sortOrders[i] == Sort.ASCENDING) order else -order
        }.firstOrNull { it != 0 } ?: 0
    })
}

private fun fieldValue(row: RealmObject, fieldName: String): Any? =
    row.javaClass.getDeclaredField(fieldName).apply { isAccessible = true }.get(row)
