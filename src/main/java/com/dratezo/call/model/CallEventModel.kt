/*
 * Pairs an integer event type with an untyped, mutable value.
 */
package com.dratezo.call.model

data class CallEventModel constructor(var type: Int, var value: Any) {
}
