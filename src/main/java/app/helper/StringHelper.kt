/*
 * Stateless helpers that join strings and numbers, mostly through StringBuilder, with a few that
 * do small arithmetic, build a float view of a byte buffer, log, or read resource strings under
 * Kotlin null checks. A null String or object argument is appended as the text "null" and never
 * throws. Helpers that take a StringBuilder write into the caller's builder. Those whose names end
 * in "AndBuild" also return that builder's whole text, including anything it held before the call.
 * A capacity argument only presizes the builder, and the result may be longer.
 */
package app.helper

import android.app.Application
import android.graphics.PointF
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import com.sysalor.faceplus.App
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.jvm.internal.Intrinsics
import org.xmlpull.v1.XmlPullParser

/** Shared helpers for building strings, logging and creating small objects. */
object StringHelper {

    @JvmStatic
    fun concatStringInt(a: String?, b: Int): String = a + b

    @JvmStatic
    fun concatStringIntString(a: String?, b: Int, c: String?): String = a + b + c

    @JvmStatic
    fun concatStringIntStringInt(a: String?, b: Int, c: String?, d: Int): String = a + b + c + d

    /**
     * Multiplies before dividing, and the division truncates toward zero. For example, (7, 3, 2,
     * 1) gives 21 / 2 = 10, plus 1, which is 11. A large product overflows Int silently.
     */
    @JvmStatic
    fun scaledDivide(a: Int, b: Int, c: Int, offset: Int): Int = a * b / c + offset

    @JvmStatic
    fun concatLong(a: String?, b: Long): String = a + b

    @JvmStatic
    fun concatUri(a: String?, b: Uri?): String = a + b

    /**
     * The sum wraps on Int overflow without any error.
     */
    @JvmStatic
    fun sumFourInts(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

    @JvmStatic
    fun buildSkuString(prefix: String?, sku: String?, suffix: String?): String = prefix + sku + suffix

    /**
     * Returns nothing, so the caller reads the result from its own builder.
     */
    @JvmStatic
    fun appendStringCharString(sb: StringBuilder, a: String?, c: Char, b: String?) {
        sb.append(a)
        sb.append(c)
        sb.append(b)
    }

    @JvmStatic
    fun newBuilderFiveParts(a: String?, b: Int, c: String?, d: Int, e: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun concatFragment(prefix: String?, fragment: Fragment?, suffix: String?): String = prefix + fragment + suffix

    @JvmStatic
    fun concatObject(prefix: String?, value: Any?): String = prefix + value

    @JvmStatic
    fun concatStrings(a: String?, b: String?): String = a + b

    /**
     * The returned text includes earlier contents. For example, a builder holding "w=" with 5 and
     * 'x' returns "w=5x".
     */
    @JvmStatic
    fun appendIntCharAndBuild(sb: StringBuilder, value: Int, c: Char): String {
        sb.append(value)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntStringAndBuild(sb: StringBuilder, value: Int, suffix: String?): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun appendLongStringAndBuild(sb: StringBuilder, value: Long, suffix: String?): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, a: String?, b: String?): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    /** Length of the text form of [s] ("null" for null) plus [extra]. */
    @JvmStatic
    fun lengthPlus(s: String?, extra: Int): Int = s.toString().length + extra

    @JvmStatic
    fun appendThreeStringsAndBuild(sb: StringBuilder, a: String?, b: String?, c: String?): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun appendFourStringsAndBuild(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        return sb.toString()
    }

    @JvmStatic
    fun appendPositionDescriptionAndBuild(parser: XmlPullParser, sb: StringBuilder, suffix: String?): String {
        // The position description is the parser's own text for its current location. It is used
        // here as a prefix, for example for an error message.
        sb.append(parser.positionDescription)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun builderOfChar(c: Char): StringBuilder = StringBuilder().append(c)

    /**
     * The capacity is only the initial storage size, and the builder still grows past it.
     */
    @JvmStatic
    fun sizedBuilderOf(capacity: Int, s: String?): StringBuilder = StringBuilder(capacity).append(s)

    @JvmStatic
    fun sizedBuilderWithTwoInts(capacity: Int, a: String?, first: Int, b: String?, second: Int): StringBuilder =
        StringBuilder(capacity).append(a).append(first).append(b).append(second)

    @JvmStatic
    fun sizedBuilderWithLong(capacity: Int, a: String?, value: Long, b: String?): StringBuilder =
        StringBuilder(capacity).append(a).append(value).append(b)

    @JvmStatic
    fun sizedBuilderWithFourStrings(capacity: Int, a: String?, b: String?, c: String?, d: String?): StringBuilder =
        StringBuilder(capacity).append(a).append(b).append(c).append(d)

    @JvmStatic
    fun newBuilder(s: String?): StringBuilder = StringBuilder().append(s)

    /**
     * Gives the same result as newBuilder, a fresh builder holding the text of s.
     */
    @JvmStatic
    fun builderOf(s: String?): StringBuilder = newBuilder(s)

    @JvmStatic
    fun builderWithInt(a: String?, value: Int, b: String?): StringBuilder =
        StringBuilder().append(a).append(value).append(b)

    /** One step of a hash code combination: (hash of [s] + [previous]) * [multiplier]. */
    @JvmStatic
    fun hashStep(s: String, previous: Int, multiplier: Int): Int = (s.hashCode() + previous) * multiplier

    @JvmStatic
    fun builderOfTwoStrings(a: String?, b: String?): StringBuilder = StringBuilder().append(a).append(b)

    @JvmStatic
    fun builderOfThreeStrings(a: String?, b: String?, c: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c)

    @JvmStatic
    fun asNativeFloatBuffer(buffer: ByteBuffer): FloatBuffer = buffer.order(ByteOrder.nativeOrder()).asFloatBuffer()

    @JvmStatic
    fun scaleFromOrigin(value: Float, origin: Float, scale: Float, offset: Float): Float = (value - origin) * scale + offset

    /**
     * The `in` projection lets callers pass lists of any supertype of PointF, such as
     * ArrayList<Any>.
     */
    @JvmStatic
    fun addPoint(x: Float, y: Float, points: ArrayList<in PointF>) {
        points.add(PointF(x, y))
    }

    /** One step of a hash code combination for a float value. */
    @JvmStatic
    fun floatHashStep(value: Float, previous: Int, multiplier: Int): Int = (value.hashCode() + previous) * multiplier

    @JvmStatic
    fun logWarningWithInt(capacity: Int, message: String?, value: Int, tag: String?) {
        // The builder's text is built before logging, so the concatenation cost is paid even when
        // the warning level is not shown.
        Log.w(tag, StringBuilder(capacity).append(message).append(value).toString())
    }

    @JvmStatic
    fun sizedConcatInt(capacity: Int, a: String?, value: Int): String =
        StringBuilder(capacity).append(a).append(value).toString()

    @JvmStatic
    fun sizedConcatIntString(capacity: Int, a: String?, value: Int, b: String?): String =
        StringBuilder(capacity).append(a).append(value).append(b).toString()

    @JvmStatic
    fun logDebugWithInt(message: String?, value: Int, tag: String?) {
        // A null message logs as "null" followed by the number, for example "null5".
        Log.d(tag, message + value)
    }

    @JvmStatic
    fun sizedConcatTwoInts(capacity: Int, a: String?, first: Int, b: String?, second: Int): String =
        StringBuilder(capacity).append(a).append(first).append(b).append(second).toString()

    @JvmStatic
    fun sizedConcatLong(capacity: Int, a: String?, value: Long): String =
        StringBuilder(capacity).append(a).append(value).toString()

    @JvmStatic
    fun appendTwoInts(sb: StringBuilder, a: String?, first: Int, b: String?, second: Int) {
        sb.append(a)
        sb.append(first)
        sb.append(b)
        sb.append(second)
    }

    @JvmStatic
    fun sizedConcatLongString(capacity: Int, a: String?, value: Long, b: String?): String =
        StringBuilder(capacity).append(a).append(value).append(b).toString()

    /**
     * Writes a, value and b in that order into the caller's builder and returns nothing.
     */
    @JvmStatic
    fun appendLong(sb: StringBuilder, a: String?, value: Long, b: String?) {
        sb.append(a)
        sb.append(value)
        sb.append(b)
    }

    @JvmStatic
    fun appendAndLogWarning(sb: StringBuilder, message: String?, tag: String?) {
        sb.append(message)
        // Logs the whole builder text, including anything appended before this call, not just
        // message.
        Log.w(tag, sb.toString())
    }

    @JvmStatic
    fun sizedConcatTwoStrings(capacity: Int, a: String?, b: String?): String =
        StringBuilder(capacity).append(a).append(b).toString()

    @JvmStatic
    fun appendThreeStrings(sb: StringBuilder, a: String?, b: String?, c: String?) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
    }

    @JvmStatic
    fun sizedConcatThreeStrings(capacity: Int, a: String?, b: String?, c: String?): String =
        StringBuilder(capacity).append(a).append(b).append(c).toString()

    @JvmStatic
    fun appendFourStrings(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
    }

    @JvmStatic
    fun sizedConcatFourStrings(capacity: Int, a: String?, b: String?, c: String?, d: String?): String =
        StringBuilder(capacity).append(a).append(b).append(c).append(d).toString()

    /** Reads a resource string and runs the Kotlin null checks with the given messages. */
    @JvmStatic
    fun getCheckedString(application: Application, resId: Int, expressionMessage: String?, parameterName: String?): String {
        // getString throws if resId is not a valid string resource.
        val string = application.getString(resId)
        // Both checks pass a non-null string through unchanged. A null would throw, carrying the
        // given expression message or parameter name.
        Intrinsics.checkNotNullExpressionValue(string, expressionMessage)
        Intrinsics.checkNotNullParameter(string, parameterName)
        return string
    }

    @JvmStatic
    fun getCompanionString(companion: App.Companion, resId: Int, expressionMessage: String?): String {
        // The string is read through whatever context the companion's getContext returns. Only the
        // expression check runs here, unlike getCheckedString.
        val string = companion.getContext().getString(resId)
        Intrinsics.checkNotNullExpressionValue(string, expressionMessage)
        return string
    }

    @JvmStatic
    fun appendSimpleNameAndBuild(type: Class<*>, sb: StringBuilder, suffix: String?): String {
        // simpleName is empty for anonymous classes, so only the suffix is appended for them.
        sb.append(type.simpleName)
        sb.append(suffix)
        return sb.toString()
    }
}
