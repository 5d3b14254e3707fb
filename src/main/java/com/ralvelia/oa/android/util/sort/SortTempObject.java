/*
 * Pairs a sort key (the pinyin) with the object it stands for, so that Collections.sort can order
 * the objects by pinyin and the caller can recover each one through getO.
 */
package com.ralvelia.oa.android.util.sort;

/**
 * 用于封装对象，作为临时的一个操作对象，里面封装了 要进行排序 的那个字段以及其对应的一个对象
 *
 */
public class SortTempObject implements Comparable<SortTempObject>{
	
	protected SortTempObject(String str ,Object obj){
		this.pinyin = str;
		this.o = obj;
	}

	private String pinyin;
	
	private Object o;
	
	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public Object getO() {
		return o;
	}

	public void setO(Object o) {
		this.o = o;
	}

	@Override
	public int compareTo(SortTempObject another) {
		// 按拼音升序，忽略大小写
		int comp = another.getPinyin().compareToIgnoreCase(pinyin);
		
		if(comp > 0)
			return -1;
		if(comp < 0)
			return 1;
		return 0;
	}
	
	@Override
	public String toString() {
		return o.toString();
	}

}
