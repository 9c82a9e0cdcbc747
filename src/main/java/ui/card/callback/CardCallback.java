package ui.card.callback;

import app.media.MediaEntry;

/**
 * Events of the card dialog. onCardSelected may arrive on a background thread.
 */
public interface CardCallback {
    /**
     * 弹窗显示
     */
    void onShow();

    /**
     * 滑到某张卡片
     */
    void onCardSelected(MediaEntry item);

    /**
     * 点击卡片按钮
     */
    void onCardClicked(MediaEntry item);

    /**
     * 弹窗关闭
     */
    void onClose();
}
