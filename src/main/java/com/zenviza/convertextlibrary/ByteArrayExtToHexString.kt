/*
 * Formats a byte as two uppercase hex digits, e.g. -1 gives "FF", optionally followed by a space.
 */
package com.zenviza.convertextlibrary

internal class ByteArrayExtToHexString(private val hasSpace: Boolean) : (Byte) -> String {
    override fun invoke(it: Byte) = ((it.toInt() and 0xff).toString(16).padStart(2, '0').uppercase() + if (hasSpace) {
        " "
    } else {
        ""
    })
}
