package app.params

/**
 * 素材库请求的公共参数，启动时与切换语言后由 App 设置
 */
object CommonParams {
    @JvmStatic
    var params: Map<String, String> = emptyMap()

    /** How the material lists look; placeholderRes 0 shows no placeholder under loading images. */
    @JvmStatic
    val config = Config()

    class Config {
        var placeholderRes = 0
    }
}
