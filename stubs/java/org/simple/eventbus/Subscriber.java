// Stand-in for AndroidEventBus (org.simple.eventbus): the subscriber annotation, tag only.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记订阅方法：post(event, tag) 送到 tag 相同、唯一参数类型接受该事件的方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * Required here; AndroidEventBus gives tag a default and adds mode().
     */
    String tag();
}
