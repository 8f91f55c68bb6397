/*
 * Reads a big-endian unsigned 16-bit value from the two bytes at offset, e.g. 0x12, 0x34 gives
 * 4660. An offset above size minus 2 throws.
 */
package com.zenviza.convertextlibrary

fun ByteArray.readUnsignedShort(offset: Int = 0): Int {
    checkOffset(this, offset, 2)
    return ((this[offset].toInt() and 0xff) shl 8) or
            (this[offset + 1].toInt() and 0xff)
}

/** 判断偏移量是否溢出 */
private fun checkOffset(array: ByteArray, offset: Int, size: Int = 1, extra: Int = 0) {
    if (offset > array.size - size - extra) {
        throw IllegalArgumentException(
            "The value of \"offset\" is out of range. It must be >= 0 and <= ${array.size - size - extra}. Received $offset"
        )
    }
}
