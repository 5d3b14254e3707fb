package com.ralvelia.oa.android.model;

/**
 * An error answer of the server.
 */
public class ErrorRes {
}
