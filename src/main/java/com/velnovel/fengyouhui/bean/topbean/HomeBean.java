/*
 * Declares no fields or methods beyond its serialization version.
 */
package com.velnovel.fengyouhui.bean.topbean;

import java.io.Serializable;

public class HomeBean implements Serializable {


    private static final long serialVersionUID = -721706328965987608L;
}
