package com.ralvelia.oa.android.model;

import java.io.Serializable;

/**
 * Base of the answer models; holds no field of its own.
 */
public class ResBase<T> implements Serializable {
	private static final long serialVersionUID = 1L;
}
