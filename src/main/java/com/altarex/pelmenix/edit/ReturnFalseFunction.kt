/*
 * Supplies a fallback that reports up navigation as not handled.
 */
package com.altarex.pelmenix.edit

internal object ReturnFalseFunction : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
