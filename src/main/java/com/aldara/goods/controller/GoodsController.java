/*
 * Empty class with no fields or methods, so it adds no behavior.
 */
package com.aldara.goods.controller;

public class GoodsController  {
}
