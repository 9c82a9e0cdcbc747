package com.ew.sdk.firebase;

import com.ew.sdk.data.modle.CurrentUser;

/**
 * <p>
 * 用户信息
 *
 */
public class FireUser extends CurrentUser {
}
