/*
 * Immutable value type; data class equality compares id, name and parentId together.
 */
package com.velnovel.fengyouhui.bean.common

data class CommonIllnessBean(val id: Int, val name: String, val parentId: Int)
