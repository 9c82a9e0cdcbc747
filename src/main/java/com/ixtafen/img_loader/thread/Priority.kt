package com.ixtafen.img_loader.thread

/**
 * Order of waiting tasks: a higher [value] runs first; among equal values [order] true runs the
 * earliest first.
 */
enum class Priority(val value: Int, val order: Boolean) {
    RUN_NOW(10, true),
    FIREBASE_TASK(1, true)
}
