/*
 * Declares an empty marker interface with no members for types to implement.
 */
package com.velnovel.fengyouhui.adapter.search

interface Marker
