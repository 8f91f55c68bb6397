/*
 * Names the three menu kinds: none, text or image.
 */
package com.milatro.searchbar.menu

enum class MenuType {
    NONE, TEXT, IMAGE
}
