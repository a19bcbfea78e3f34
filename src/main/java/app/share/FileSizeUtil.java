/*
 * Turns a byte count written as a decimal string into a label in KB or MB, rounded to two decimal
 * places.
 */
package app.share;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public final class FileSizeUtil {
    public static final String formatFileSize(String str) {
        // Returns null for empty text, for anything that is not a plain unsigned decimal (no sign,
        // exponent or spaces), and for zero.
        if (TextUtils.isEmpty(str) || !Pattern.matches("^[0-9]+(\\.[0-9]+)?$", str) || Float.parseFloat(str) <= 0.0f) {
            return null;
        }
        // Values below 1048576 bytes (1 MB) are shown in KB. setScale(2, 4) rounds HALF_UP, so
        // 1536 becomes 1.5KB.
        if (Float.parseFloat(str) < 1048576.0f) {
            return String.valueOf(BigDecimal.valueOf((double) (Float.parseFloat(str) / 1024)).setScale(2, 4).floatValue()) + "KB";
        }
        return String.valueOf(BigDecimal.valueOf((double) (Float.parseFloat(str) / ((float) 1048576))).setScale(2, 4).floatValue()) + "MB";
    }
}
