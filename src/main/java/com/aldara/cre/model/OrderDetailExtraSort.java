/*
 * Runtime-retained annotation for fields that carries one int index, readable by reflection.
 */
package com.aldara.cre.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OrderDetailExtraSort {
    int index();
}
