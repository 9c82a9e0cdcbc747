package com.ew.sdk.firebase;

import com.ew.sdk.data.firebase.RealtimeDBSaveListener;

/**
 * <p>
 * 保存数据回调
 *
 */
public interface RDBSaveListener extends RealtimeDBSaveListener {
}
