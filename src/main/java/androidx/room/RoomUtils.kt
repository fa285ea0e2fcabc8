/*
 * Collects stateless one-line helpers: integer sums and products that pass their first argument
 * through an external function first, string building, reading an IObjectWrapper from a Parcel,
 * registering Koin single-instance factories, building a Firebase FieldDescriptor, and wrapping or
 * logging exceptions. No helper keeps state between calls. Several take a caller's StringBuilder,
 * append to it in place and, where they return a String, return its whole contents, including any
 * text it already held. Int arithmetic here wraps silently on overflow.
 */
package androidx.room

import android.os.Parcel
import android.os.RemoteException

import androidx.room.util.TableInfo

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzasi
import com.google.android.gms.internal.ads.zzcho
import com.google.android.gms.internal.ads.zzdw
import com.google.android.gms.internal.ads.zzgxk
import com.google.android.gms.internal.measurement.zzki
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf

import java.lang.annotation.Annotation
import java.util.Collections

import jp.co.norvivel.maitama.data.rest.Api

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

object RoomUtils {
    /**
     * The result is zzgxk.d(a) plus b and c, with wrapping Int addition.
     */
    fun hashAndSumThree(a: Int, b: Int, c: Int): Int = zzgxk.d(a) + b + c
    fun hashAndSumFour(a: Int, b: Int, c: Int, d: Int): Int = zzki.s(a) + b + c + d
    /**
     * The new factory goes to moduleInstance.b before it is returned, so the caller receives a
     * factory that has already been handed to the module.
     */
    fun createSingleFactory(definition: BeanDefinition<Any>, moduleInstance: Module) = (SingleInstanceFactory(definition)).also { moduleInstance.b(it) }
    fun sumWithHashThree(a: Int, b: Int, c: Int): Int = zzki.s(a) + b + c
    /**
     * Int.hashCode() is the value itself, so x=3, y=4, z=5 gives (3+4)*5 = 35.
     */
    fun hashMultiplySum(x: Int, y: Int, z: Int): Int = (x.hashCode() + y) * z
    fun sumFourWithHash(a: Int, b: Int, c: Int, d: Int): Int = zzgxk.d(a) + b + c + d
    /**
     * For example, with s="ab" (hash 3105), h=1 and m=2 the result is (1+3105)*2 = 6212.
     */
    fun hashStringMultiply(h: Int, m: Int, s: String): Int = (h + s.hashCode()) * m
    /**
     * The cause and message are only logged through zzcho.e. The returned RemoteException carries
     * neither, and the caller must throw it.
     */
    fun createRemoteException(msg: String, t: Throwable): RemoteException { zzcho.e(msg, t); return RemoteException() }
    /**
     * The parcel is recycled right after its binder is read, so the caller must not touch it after
     * this call.
     */
    fun readWrapperAndRecycle(it: Parcel): IObjectWrapper = IObjectWrapper.Stub.asInterface(it.readStrongBinder()).also { _ -> it.recycle() }
    /**
     * Unlike readWrapperAndRecycle, this leaves it unrecycled and passes p1 to zzasi.b after the
     * read.
     */
    fun readWrapper(it: Parcel, p1: Parcel): IObjectWrapper = IObjectWrapper.Stub.asInterface(it.readStrongBinder()).also { _ -> zzasi.b(p1) }
    /**
     * Stores the built annotation in builder.b, keyed by its annotation type, and creates the map
     * on first use. A second annotation of the same type replaces the first. The cast throws
     * ClassCastException if build() returns a non-Annotation. The descriptor gets an unmodifiable
     * copy, so later changes to the builder do not reach it.
     */
    fun addFieldAnnotation(container: AtProtobuf, builder: FieldDescriptor.Builder): FieldDescriptor {
        val annotation = container.build()
        if (builder.b == null) {
            builder.b = HashMap()
        }
        builder.b!![(annotation as Annotation).annotationType()] = annotation
        return FieldDescriptor(builder.b?.let { Collections.unmodifiableMap(HashMap(it)) }
            ?: Collections.emptyMap(), builder.a)
    }
    /**
     * StringBuilder(Int) sets capacity, not content, so num never appears in the text: num=16,
     * prefixNum=7, suffix="id=" gives "id=7".
     */
    fun buildString(num: Int, prefixNum: Int, suffix: String): String = StringBuilder(num).append(suffix).append(prefixNum).toString()
    fun concatWithInt(iArg: Int, x: String, tail: String): String = x + tail + iArg
    fun appendClassName(cls: Class<*>, sb: StringBuilder, suffix: String): String = sb.append(cls.name).append(suffix).toString()
    /**
     * A null message is appended as the text "null".
     */
    fun appendExceptionMessage(exc: Exception, sb: StringBuilder): String = sb.append(exc.message).toString()
    /**
     * A null obj is appended as "null", after a.
     */
    fun concatObject(obj: Any?, a: String): String = StringBuilder(a).append(obj).toString()
    fun appendChar(a: String, c: Char): String = StringBuilder(a).append(c).toString()
    /**
     * Each TableInfo is rendered through its toString.
     */
    fun concatTableInfos(a: String, info: TableInfo, mid: String, info2: TableInfo): String = StringBuilder(a).append(info).append(mid).append(info2).toString()
    fun concatFourStrings(a: String, b: String, c: String, d: String): String = a + b + c + d
    fun appendStringAndChar(sb: StringBuilder, p: String, q: Char): String = sb.append(p).append(q).toString()
    fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String): String = sb.append(a).append(b).append(c).append(d).toString()
    /**
     * The error has no message of its own. initCause returns the same error with the
     * ClassNotFoundException attached as its cause.
     */
    fun toNoClassDefError(cnfe: ClassNotFoundException): Throwable = NoClassDefFoundError().initCause(cnfe)
    /**
     * Any column already under key is replaced. The returned set is new and empty, with size only
     * as its initial capacity, and a negative size throws IllegalArgumentException.
     */
    fun putColumnAndCreateSet(map: HashMap<String, TableInfo.Column>, key: String, column: TableInfo.Column, size: Int): HashSet<*> { map[key] = column; return HashSet<Any>(size) }
    // fail never returns normally; the returned exception stands in for its Nothing result.
    fun failApi(it: Api, a: String, ex: Exception, arg: Int, aThis: Any?): kotlin.KotlinNothingValueException { it.fail(a, ex); return kotlin.KotlinNothingValueException() }
    /**
     * The reference is built from class c, the property name and bind, then passed through rf, and
     * whatever rf returns is the result.
     */
    fun createMutableProperty(c: Class<*>, name: String, bind: String, rf: ReflectionFactory): KMutableProperty1<*, *> = rf.mutableProperty1(MutablePropertyReference1Impl(c, name, bind))
    /**
     * Behaves like createSingleFactory but states the SingleInstanceFactory<Any> return type.
     */
    fun createSingleInstanceFactory(definition: BeanDefinition<Any>, moduleInstance: Module): SingleInstanceFactory<Any> = SingleInstanceFactory(definition).also { moduleInstance.b(it) }
    fun logMessage(it: Int, msg: String, str: String) {
        // The logged message is msg followed by the number, for example "count=" and 3 give
        // "count=3".
        zzdw.c(str, StringBuilder(msg).append(it).toString())
    }
    fun appendLongAndString(msg: String, num: Long, suffix: String, sb: StringBuilder) {
        // The piece is assembled on its own first, then appended to sb as one string.
        sb.append(StringBuilder(msg).append(num).append(suffix).toString())
    }
    fun appendIntStringPair(sb: StringBuilder, first: Int, sep: String, second: Int, thirdPart: String) {
        // For example, 3, "x", 4 and ";" append "3x4;" to sb.
        sb.append(first).append(sep).append(second).append(thirdPart)
    }
    fun appendFourStringsTo(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        // Returns nothing, so callers read the text from sb itself.
        sb.append(a).append(b).append(c).append(d)
    }
}
