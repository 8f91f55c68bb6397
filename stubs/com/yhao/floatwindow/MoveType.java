// Stand-in for FloatWindow (com.yhao.floatwindow), a system floating window library no registry serves.
package com.yhao.floatwindow;

/** How the floating window may be dragged: not at all, freely, or sliding back to the nearer side. */
public class MoveType {
    public static final int fixed = 0;
    public static final int inactive = 1;
    public static final int active = 2;
    public static final int slide = 3;
    public static final int back = 4;
}
