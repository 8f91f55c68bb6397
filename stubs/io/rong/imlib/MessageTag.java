// Stand-in for RongCloud IMLib's message-type annotation (io.rong.imlib.MessageTag).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    /** stored locally */
    int ISPERSISTED = 1;
    /** stored locally and counted as unread */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}
