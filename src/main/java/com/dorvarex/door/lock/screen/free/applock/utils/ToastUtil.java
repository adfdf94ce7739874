package com.dorvarex.door.lock.screen.free.applock.utils;

import com.dorvarex.door.lock.screen.free.forgotpassword.ToastUtils;

/** The app lock's name for the version's centred toast (forgotpassword.ToastUtils). */
public class ToastUtil extends ToastUtils {
}
