/*
 * Declares Push_Shop with no members; the receiver's shop case never creates it.
 */
package com.aldara.push;

public class Push_Shop {
}
