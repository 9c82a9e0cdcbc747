package com.ew.sdk.firebase;

import com.ew.sdk.data.firebase.RealtimeDBQueryListener;

/**
 * <p>
 * Realtime Database 查询回调
 *
 */
public interface RDBQueryListener extends RealtimeDBQueryListener {
}
