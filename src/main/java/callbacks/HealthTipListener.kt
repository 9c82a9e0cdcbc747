package callbacks

/**
 * 健康提示监听：未成年人可游戏时段开始（true）或结束（false）时回调
 */
interface HealthTipListener {
    fun onHealthTip(isNight: Boolean)
}
