/*
 * Implements BaseProvider with no members of its own, adding no behavior.
 */
package com.velnovel.fengyouhui.webscript

import com.model_middle.provider.BaseProvider

class EmptyCallback : BaseProvider
