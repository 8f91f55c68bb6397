/*
 * Builds the directory path for saved PDFs. On Android 10 (Q) and above it sits under the app's
 * external Documents directory; on older versions it sits under the external storage root.
 */
package ring;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

class PdfPathUtil {

    public static String getPdfDirectory(Context context) {
        String localPdf = "/loacalPdf";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + localPdf;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath().toString() + localPdf;
        }
    }
}
