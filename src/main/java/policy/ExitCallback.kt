package policy

/**
 * 隐私政策弹框的结果回调
 */
interface ExitCallback {
    /**
     * The user disagreed (after the exit confirmation, when one is shown).
     */
    fun onDisagree()

    /**
     * The user agreed; the consent is already stored when this is called.
     */
    fun onAgree()
}
