package com.ralvelia.oa.android.model;

/**
 * Declares no fields, so any answer parsed into it carries no data.
 */
public class UserUpdateDefinedImageRes {
}
