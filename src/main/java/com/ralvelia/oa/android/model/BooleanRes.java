/*
 * Holds a single boolean answer, res, from the server.
 */
package com.ralvelia.oa.android.model;

public class BooleanRes {
	public boolean res;
}
