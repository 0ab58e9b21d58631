/*
 * Static helpers for text handling: a UTF-8 scan that counts UTF-16 chars up to a code point, hex
 * digit parsing, a lowercase hex table, and a write of part of a ByteString into an okio Buffer.
 * The public @JvmStatic wrappers delegate to private functions. The scan reports -1 for rejected
 * input, so callers must check for it.
 */
package app.utf8

import okio.Buffer
import okio.ByteString

object Utf8Utils {

    @JvmStatic
    fun byteOffsetOf(bs: ByteArray, i: Int) = findByteOffset(bs, i)

    @JvmStatic
    fun parseHexDigit(c: Char) = decodeHexDigit(c)

    /**
     * Walks the UTF-8 bytes in [bs] and returns the number of UTF-16 chars that come before
     * code point [i] (or the total count if [i] lies past the end). Returns -1 when a malformed
     * sequence or a control character other than \n and \r is met first.
     */
    private fun findByteOffset(bs: ByteArray, i: Int): Int {
        val length = bs.size
        var index = 0
        var charCount = 0
        var codePointCount = 0
        while (index < length) {
            val b0 = bs[index].toInt()
            // The sequence kind is read from the signed lead byte. A value of 0 or more is a
            // one-byte code. Otherwise an arithmetic shift gives -2 for lead bits 110, 1110 and
            // 11110; for example 0xC3 is -61, and -61 shr 5 is -2.
            if (b0 >= 0) {
                // Run of single-byte code points.
                if (codePointCount == i) return charCount
                // This test runs after the i check, so a control value at i itself still succeeds.
                // Values 0..31 and 127..159 other than \n and \r stop the scan.
                if (b0 != 10 && b0 != 13 && (b0 in 0..31 || b0 in 127..159) || b0 == 0xfffd) return -1
                charCount += if (b0 < 0x10000) 1 else 2
                codePointCount++
                index++
                while (index < length && bs[index] >= 0) {
                    val b1 = bs[index].toInt()
                    index++
                    if (codePointCount == i) return charCount
                    if (b1 != 10 && b1 != 13 && (b1 in 0..31 || b1 in 127..159) || b1 == 0xfffd) return -1
                    charCount += if (b1 < 0x10000) 1 else 2
                    codePointCount++
                }
            } else if (b0 shr 5 == -2) {
                // Two-byte sequence.
                if (length <= index + 1) return if (codePointCount == i) charCount else -1
                val b1 = bs[index + 1].toInt()
                if ((b1 and 0xc0) != 0x80) return if (codePointCount == i) charCount else -1
                val codePoint = b1 xor 0xf80 xor (b0 shl 6)
                if (codePoint < 0x80) return if (codePointCount == i) charCount else -1
                if (codePointCount == i) return charCount
                if (codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd) return -1
                charCount += if (codePoint < 0x10000) 1 else 2
                codePointCount++
                index += 2
            } else if (b0 shr 4 == -2) {
                // Three-byte sequence.
                if (length <= index + 2) return if (codePointCount == i) charCount else -1
                val b1 = bs[index + 1].toInt()
                if ((b1 and 0xc0) != 0x80) return if (codePointCount == i) charCount else -1
                val b2 = bs[index + 2].toInt()
                if ((b2 and 0xc0) != 0x80) return if (codePointCount == i) charCount else -1
                val codePoint = b2 xor 0xfffe1f80.toInt() xor (b1 shl 6) xor (b0 shl 12)
                // Three-byte forms below 0x800 and surrogate values in 0xd800..0xdfff are
                // malformed.
                if (codePoint < 0x800) return if (codePointCount == i) charCount else -1
                if (codePoint in 0xd800..0xdfff) return if (codePointCount == i) charCount else -1
                if (codePointCount == i) return charCount
                if (codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd) return -1
                charCount += if (codePoint < 0x10000) 1 else 2
                codePointCount++
                index += 3
            } else {
                // Four-byte sequence.
                if (b0 shr 3 != -2) return if (codePointCount == i) charCount else -1
                if (length <= index + 3) return if (codePointCount == i) charCount else -1
                val b1 = bs[index + 1].toInt()
                if ((b1 and 0xc0) != 0x80) return if (codePointCount == i) charCount else -1
                val b2 = bs[index + 2].toInt()
                if ((b2 and 0xc0) != 0x80) return if (codePointCount == i) charCount else -1
                val b3 = bs[index + 3].toInt()
                if ((b3 and 0xc0) != 0x80) return if (codePointCount == i) charCount else -1
                val codePoint = b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12) xor (b0 shl 18)
                // Values above 0x10ffff, surrogates and forms below 0x10000 are malformed.
                if (codePoint > 0x10ffff) return if (codePointCount == i) charCount else -1
                if (codePoint in 0xd800..0xdfff) return if (codePointCount == i) charCount else -1
                if (codePoint < 0x10000) return if (codePointCount == i) charCount else -1
                if (codePointCount == i) return charCount
                if (codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd) return -1
                charCount += if (codePoint < 0x10000) 1 else 2
                codePointCount++
                index += 4
            }
        }
        // Reached when i is negative or at or past the number of code points; the total UTF-16
        // length is returned.
        return charCount
    }

    private fun decodeHexDigit(c: Char): Int {
        // Both cases are accepted, so 'b' and 'B' both give 11; any other char throws.
        return when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> c - 'a' + 10
            in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }
    }

    @JvmStatic
    fun writeByteString(commonWrite: ByteString, buffer: Buffer, offset: Int, byteCount: Int) {
        // offset and byteCount index into the bytes of commonWrite, and Buffer.write throws for a
        // range outside them.
        buffer.write(commonWrite.toByteArray(), offset, byteCount)
    }

    /**
     * Indexed by a nibble value from 0 to 15, so 10 maps to 'a'.
     */
    private val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    @JvmStatic
    fun getHexDigits(): CharArray = HEX_DIGITS
}
