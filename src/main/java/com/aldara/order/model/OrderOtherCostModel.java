package com.aldara.order.model;

import java.io.Serializable;

/**
 * One other cost of an order (orderothercostmodel), sent back as the server gave it; nothing
 * reads its fields.
 */
public class OrderOtherCostModel implements Serializable {
}
