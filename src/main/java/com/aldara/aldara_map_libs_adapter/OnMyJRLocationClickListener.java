/*
 * Declares a public class with no fields or methods, carrying no state.
 */
package com.aldara.aldara_map_libs_adapter;

public class OnMyJRLocationClickListener {}
