package com.aldara.order.model;

import java.io.Serializable;

/**
 * The date of an OrderInfo, as the server sends it; nothing reads its parts.
 */
public class MyDate implements Serializable {
}
