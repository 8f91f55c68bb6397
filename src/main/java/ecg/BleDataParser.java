package ecg;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses the recorder's answers.
 */
public class BleDataParser {

    /**
     * The state answer: "STxx,compressVersion,recordedSeconds,recordedDataCount,block" (block 1 when
     * the data comes in 2048-byte chunks), possibly behind a prefix.
     */
    public static Map<String, Object> getCurrentStatus(String content) {
        String state = content.substring(content.indexOf("ST")).trim();
        String[] fields = state.split(",");
        Map<String, Object> result = new HashMap<>();
        result.put("status", fields[0].trim());
        result.put("compressVersion", fields.length > 1 ? Integer.parseInt(fields[1].trim()) : 0);
        result.put("recordedSeconds", fields.length > 2 ? Integer.parseInt(fields[2].trim()) : 0);
        result.put("recordedDataCount", fields.length > 3 ? Integer.parseInt(fields[3].trim()) : 0);
        result.put("isBlockVersion", fields.length > 4 && "1".equals(fields[4].trim()));
        return result;
    }

    /** A share of 0..1 with at most two decimals, without grouping: 0.3456 gives "0.35". */
    public static String formatPercent(double share) {
        NumberFormat format = NumberFormat.getInstance(java.util.Locale.US);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(2);
        return format.format(share);
    }
}
