package com.velnovel.fengyouhui.utils

import java.io.BufferedReader
import kotlin.jvm.internal.Ref

// Reads the next line into line.element and returns it; null at end of stream
internal class ReadLineAction(
    private val line: Ref.ObjectRef<String>,
    private val bufferReader: Ref.ObjectRef<BufferedReader>
) : Function0<String?> {

    override fun invoke(): String? {
        // Writes through the shared ref, so the caller's variable also sees each line read.
        line.element = bufferReader.element.readLine()
        return line.element
    }
}
