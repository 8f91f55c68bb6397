/*
 * Sends log messages to the Android log and also appends them to a text file per day, with a
 * separate flag for each output. debug and error go through print, which builds the text with
 * buildMessage and adds a source prefix taken from the stack trace. Output to the Android log goes
 * through logChunked or logJson and then printByLevel. Output to the file goes through writeLine
 * into writeToFile. init replaces the Application used to find the external files directory and
 * sets the file flag.
 */
package app.logging

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContextWrapper
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import com.velnovel.fengyouhui.app.App
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 打印日志封装，可以通过enable开关控制是否打印日志
 */
object Logger2 {
    /**
     * logJson uses this both to join the head to the body and as the split pattern, so there it
     * must not be null.
     */
    private val lineSeparator: String? = System.getProperty("line.separator")
    private val jsonIndent: Int = 4

    /**
     * This is an index into the current thread's stack trace. The frame at that index supplies the
     * file name and line number that print puts in its prefix.
     */
    private var stackDepth = 4

    /**
     * This buffer is shared and guarded by writeLine's lock. It holds at most one entry between
     * the add and the clear.
     */
    private val pendingLines: MutableList<String> = ArrayList()
    /**
     * dateFormat names the daily file and is used in writeToFile, which writeLine calls while it
     * holds the object's lock. SimpleDateFormat is not thread-safe, so that lock matters.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat: SimpleDateFormat
    /**
     * This format timestamps each file entry. print only formats with it inside
     * synchronized(this).
     */
    @SuppressLint("SimpleDateFormat")
    private val dateTimeFormat: SimpleDateFormat
    /**
     * This is the most characters sent in one Android log call. logChunked splits longer messages.
     */
    private val chunkSize = 4000

    private var application: Application? = App.getInstance()
    private val flushIntervalMs = 3000
    private var enabled = false//false表示禁用。
    private var fileEnabled = false//false表示禁用写入日志文件

    /**
     * The lock is the same one print uses for the timestamp, so concurrent entries written through
     * writeLine do not interleave in the file.
     */
    @Synchronized
    private fun writeLine(line: String) {
        pendingLines.add(line + "\n")
        writeToFile(pendingLines, "")
        pendingLines.clear()
    }

    /**
     * This creates the directory and any missing parents. A failure is printed and swallowed, so
     * it only shows up later as an exception that writeToFile catches.
     */
    private fun ensureDir(p: String) {
        try {
            val file = File(p)
            if (!file.exists()) {
                file.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun debug(vararg msg: CharSequence) {
        print("D", *msg)
    }

    @JvmStatic
    fun error(vararg msg: CharSequence) {
        print("E", *msg)
    }


    /**
     * With no params it returns a placeholder. With one param it returns that param's text, or a
     * placeholder if it is null. With three params (a, b, c) it returns a header line followed by
     * "Param[0] = a", "Param[1] = b" and "Param[2] = c", each on its own line.
     */
    private fun buildMessage(vararg params: CharSequence?): String {
        val length = params.size
        if (length == 0) {
            return "Empty Params"
        } else if (length == 1) {

            return params[0]?.toString() ?: "params is null"
        }

        val buffer = StringBuilder()
        buffer.append("多参数打印：\n")
        for (i in 0 until length) {
            buffer.append("Param[$i] = ${params[i]}\n")
        }

        return buffer.toString()
    }

    /**
     * Returns null when the context is null or when the lookup throws.
     */
    private fun queryPackageInfo(context: Context?): PackageInfo? {
        var pi: PackageInfo? = null
        try {
            val pm = context?.packageManager
            if (pm != null && context != null) {
                pi = pm.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_CONFIGURATIONS
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return pi
    }

    @JvmStatic
    fun init(app: Application, fileEnabled: Boolean) {
        Logger2.application = app
        Logger2.fileEnabled = fileEnabled
    }


    /**
     * An empty argument list logs nothing to either output. The prefix has the form
     * "[(File.kt:42)] ".
     */
    private fun print(type: String, vararg params: CharSequence?) {
        if (params.isEmpty()) {
            return
        }
        val targetElement = Thread.currentThread().stackTrace[stackDepth]
        val message = params.first()
        try {
            val className =
                String.format("[(%s:%s)] ", targetElement.fileName, targetElement.lineNumber)
            val messageString = buildMessage(*params)
            if (enabled) {
                if (type == "JSON") {
                    // The first argument is cast to String and used as the tag, and the formatted
                    // message becomes the body.
                    logJson(message as String, className, messageString)
                } else {
                    // With exactly two arguments they become tag and text. Any CharSequence is
                    // converted to a String first.
                    if (params.size == 2) {
                        // 第一个参数作为tag，第二个参数作为内容
                        logChunked(type, params[0].toString(), params[1].toString())
                    } else {
                        logChunked(type, "acmehealth ->", className + messageString)
                    }
                }
            }
            //打印到文件
            if (fileEnabled) {
                // Each entry holds the timestamp, the level letter, the source prefix and the
                // message. For several params it is the multi-line text from buildMessage, even
                // when the log call used params[0] as the tag.
                val lastLogMessage = String.format(
                    "[%s] %s -> %s : %s",
                    synchronized(this) { dateTimeFormat.format(System.currentTimeMillis()) },
                    type,
                    className,
                    messageString
                )
                writeLine(lastLogMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通过日志等级打印日志
     */
    private fun printByLevel(level: String, tag: String, message: String) {
        if (!enabled) {
            return
        }
        // Any other level prints nothing. SYSO goes to standard output instead of the Android log.
        when (level) {
            "D" -> Log.d(tag, message)
            "E" -> Log.e(tag, message)
            "V" -> Log.v(tag, message)
            "I" -> Log.i(tag, message)
            "W" -> Log.w(tag, message)
            "WTF" -> Log.wtf(tag, message)
            "SYSO" -> println(message)
        }
    }

    /**
     * 大段文本分行打印
     */
    fun logChunked(type: String, tag: String, msg: String) {
        if (!enabled) {
            return
        }
        val length = msg.length
        // 对于超过一定长度（这里是4000）的字符串需要分割打印
        val countOfSub = length / chunkSize
        // For 9000 characters, countOfSub is 2. That prints 0 to 4000 and 4000 to 8000, then the
        // remainder 8000 to 9000.
        if (countOfSub > 0) {
            var index = 0
            for (i in 0 until countOfSub) {
                val sub = msg.substring(index, index + chunkSize)
                printByLevel(type, tag, sub)
                index += chunkSize
            }
            printByLevel(type, tag, msg.substring(index, length))
        } else {
            printByLevel(type, tag, msg)
        }
    }

    fun logJson(tag: String, headString: String, msg: String) {
        if (!enabled) {
            return
        }
        var message = msg
        try {
            // Text containing "{" is re-indented by 4 spaces as an object, and otherwise text
            // containing "[" is treated as an array. If parsing fails, the text is logged
            // unchanged.
            if (message.contains("{")) { // 处理Json对象
                message = JSONObject(message).toString(jsonIndent)
            } else if (message.contains("[")) {
                //处理Json数组
                message = JSONArray(message).toString(jsonIndent)
            }
        } catch (e: JSONException) {
            // ignore
        }

        logBorder(tag, true)
        message = headString + lineSeparator + message
        // Trailing empty pieces are dropped. Each remaining line is logged on its own with a left
        // margin mark, between the top and bottom borders.
        val lines = message.split(Regex(lineSeparator!!)).dropLastWhile { it.isEmpty() }
        for (line in lines) {
            Log.d(tag, "║ $line")
        }
        logBorder(tag, false)
    }

    fun logBorder(tag: String, top: Boolean, type: String = "D") {
        if (!enabled) {
            return
        }
        // This is a fixed top or bottom border that logJson prints around a JSON block.
        val message =
            if (top) "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550" else "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"
        printByLevel(type, tag, message)
    }


    /**
     * Both formats are assigned here, after the properties above are initialised.
     */
    init {
        dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateFormat = SimpleDateFormat("yyyy-MM-dd")
    }

    /*
   * 将日志写到文件
   *
   * @param list 写入
   */
    @SuppressLint("SimpleDateFormat", "SdCardPath")
    fun writeToFile(list: List<String>, type: String) {
        // The package name only decides the folder. If it is null or empty, the fixed fallback
        // folder name is used. Otherwise the type argument is used, and writeLine passes an empty
        // string.
        val fpath = queryPackageInfo(application?.applicationContext)?.packageName
        var mFileName = type
        if (fpath == null || fpath.isEmpty()) {
            mFileName = "acmehealth"
        }
        // The path is the app's external files directory followed by the folder name.
        val sdcard = String.format(
            Locale.getDefault(),
            "%s/" + mFileName, ContextWrapper(application).getExternalFilesDir(null)?.absolutePath
        )

        ensureDir(sdcard)

        // The file name includes the current date from dateFormat, so there is one file per day.
        val logFile = File(sdcard, "acmehealth_" + dateFormat.format(System.currentTimeMillis()) + ".txt")
        try {
            // If today's file is over 6 MiB (6,291,456 bytes), it is deleted and recreated empty,
            // and that day's log starts over.
            if (logFile.exists() && logFile.length() > 1024 * 1024 * 6L) {
                logFile.delete()
                logFile.createNewFile()
            }
            // true = append file
            val fos = FileOutputStream(
                logFile, true
            )
            val writer = PrintWriter(
                fos
            )
            // The entries are written one after another as plain text.
            writer.append(list.joinToString(""))
            // Closing the PrintWriter flushes its buffered text into fos and closes fos as well.
            writer.close()
            try {
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
