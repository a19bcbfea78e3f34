package app.download.listener

/**
 * How a purchase ended: status 0 bought, 1 cancelled, 2 billing unavailable, -1 failed; data is the sku.
 * GooglePayManager reports through onPayResult, the screens implement onStatus.
 */
interface DownloadCallback {
    fun onStatus(status: Int, msg: String?, data: String?)

    fun onPayResult(status: Int, msg: String?, data: String?) = onStatus(status, msg, data)
}
