/*
 * Tags a field with an integer sort index and keeps it at runtime so reflection can read it;
 * OrderExtraInfo numbers its three fields 0 to 2.
 */
package com.aldara.order.detail.custom.view.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 排序注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface OrderDetailExtraSort {

	int index();
	
}
