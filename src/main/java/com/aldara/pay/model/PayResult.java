/*
 * Declares PayResult with no fields or methods of its own.
 */
package com.aldara.pay.model;

public class PayResult {
}
