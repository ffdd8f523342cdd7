/*
 * Marker annotation for methods, kept at runtime so reflection can find it.
 */
package com.aldara.aldara_travel_tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface JavascriptInterface {

}
