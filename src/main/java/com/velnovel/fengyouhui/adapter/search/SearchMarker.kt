/*
 * Declares a second empty interface, likewise without members, for use as a type tag.
 */
package com.velnovel.fengyouhui.adapter.search

interface SearchMarker
