package listener

/**
 * 画布页面与其弹窗、面板之间的回调
 */
interface CanvasListener
