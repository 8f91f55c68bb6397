// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose 1.x API no registry serves.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while pulled: with the content, behind it, scaled, in front, or filling it. */
public enum SpinnerStyle {
    Translate, FixedBehind, Scale, FixedFront, MatchLayout
}
