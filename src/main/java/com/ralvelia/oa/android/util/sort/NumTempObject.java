/*
 * Pairs an int key with any object, so a list of them sorts by the key and shows each entry as its
 * object's text.
 */
package com.ralvelia.oa.android.util.sort;

/**
 * 用于封装以数字开头的对象，里面封装了 要进行排序 的那个数字以及其对应的一个对象，按数字升序
 */
public class NumTempObject implements Comparable<NumTempObject> {

	protected NumTempObject(int n, Object obj) {
		this.n = n;
		this.o = obj;
	}

	private int n;

	private Object o;

	public Object getO() {
		return o;
	}

	@Override
	public int compareTo(NumTempObject another) {
		// Integer.compare keeps the order correct even for far-apart keys such as MIN_VALUE and 1,
		// where subtraction would overflow.
		return Integer.compare(n, another.n);
	}

	@Override
	public String toString() {
		// Lists and adapters that call toString show the wrapped object's text.
		return o.toString();
	}

}
