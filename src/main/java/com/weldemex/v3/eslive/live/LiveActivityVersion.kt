/*
 * Supplies a fixed version string whenever the singleton is invoked.
 */
package com.weldemex.v3.eslive.live

/**
 * Implementing () -> String lets callers pass this object as a function.
 */
internal object LiveActivityVersion : () -> String {
    override fun invoke(): String {
        return "1.0.6"
    }
}
