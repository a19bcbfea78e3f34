/*
 * Formats a count as short text: empty for 0, plain up to 999, thousands with K, and 999K+ for
 * anything else, negatives included.
 */
package app.share

/**
 * 数字转字符串
 */
fun Int.formatCount(): String = when {
    this == 0 -> ""
    1 <= this && 999 >= this -> this.toString()
    1000 <= this && 998999 >= this -> if (this % 1000 == 0) "${this / 1000}K" else ((this / 1000.0f).toString()).run {
        // Cuts to one decimal without rounding: 1050 gives "1.05", which is cut to "1.0" and
        // becomes "1K"; 1560 gives "1.5K".
        val to = indexOf(".") + 2
        this.substring(0, to).run {
            if (this.endsWith("0")) {
                this.split(".")[0] + "K"
            } else {
                "${this}K"
            }
        }
    }
    else -> "999K+"
}
