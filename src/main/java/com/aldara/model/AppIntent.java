/*
 * An empty subclass of Intent that adds no fields or behaviour.
 */
package com.aldara.model;

import android.content.Intent;

public class AppIntent extends Intent{
	
}
