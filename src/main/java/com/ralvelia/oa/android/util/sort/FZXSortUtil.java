/*
 * Sorts a list of arbitrary objects by their toString text and returns a new list built from four
 * groups in a fixed order: entries starting with a digit, then a lowercase ASCII letter, then an
 * uppercase ASCII letter, then everything else. Digit entries are wrapped in NumTempObject with
 * the value of their leading digits, and the rest group is wrapped by Hanzi2Pinyin into
 * SortTempObject pinyin keys. Each group is sorted on its own and then unwrapped back to the
 * original objects.
 */
package com.ralvelia.oa.android.util.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 定义排序的规则
 * 1、如果首个字符是数字，那么按数字的规则进行排序( 0 < 1 <2< ..... 9)
 *    如果是 11， 那么将被排序在 1的下面
 * 2、其次按字母的规则进行排序（先小写开头，后大写开头）
 * 3、中文按拼音进行排序
 */
public class FZXSortUtil {

	private static List  getSortList(List list){
		
		Collections.sort(list);
		return list;
	}
	
	/**
	 * 1、数字
	 * 2、字母
	 * 3、文字
	 * @param list
	 * @return
	 */
	public static List getSortStirng(List list){
		
		List numList = new ArrayList();
		List wordList = new ArrayList();
		List letterList = new ArrayList();
		List hzList = new ArrayList();
		
		for(Object o : list){
			String str = o.toString();
			// Up to ten leading digits are read: at i = 9 the index becomes 10 and the loop stops.
			// For example, "123abc" gives index 3, s = "123" and n = 123.
			if(str.matches("^[0-9].*")){
				int len = str.length();
				int index = 0;
				for(int i=0; i < len; i++){
					if(str.substring(i, i+1).matches("^[0-9].*")){
						index = i+1;
						if(index > 9){ break;}
						continue;
					}
					break;
				}
				String s = str.substring(0,index);
				int n = getIntegerValue(s);
				NumTempObject nss = new NumTempObject(n,o);
				numList.add(nss);
				
			}else if(str.matches("^[a-z].*")){
				letterList.add(o);
				
			}else if(str.matches("^[A-Z].*")){
				wordList.add(o);
			}else{
				hzList.add(o);
			}
			
		}
		
		List sortlist = new ArrayList();
		// 对数字进行排序
		numList = getSortList(numList);
		// 对字母进行排序
		letterList = getSortList(letterList);
		wordList = getSortList(wordList);
		// 对汉字进行排序（按照拼音）
		hzList = Hanzi2Pinyin.getPinyinList(hzList);
		hzList = getSortList(hzList);
		
		
		for(Object o : numList){
			sortlist.add(((NumTempObject)o).getO());
		}
		
		for(Object o : letterList){
			sortlist.add(o);
		}
		
		for(Object o : wordList){
			sortlist.add(o);
		}
		
		for(Object o :  hzList){
			sortlist.add(((SortTempObject)o).getO());
		}
		
		return sortlist;
	}
	
	
	
	
	
	/**
	 * Returns 0 for null, empty or unparsable text. A ten-digit run above the int range, such as
	 * "9999999999", also falls into the catch and yields 0.
	 */
	public static int getIntegerValue(String str){
		if(str == null || str.equals(""))
			return 0;
		try {
			int value = Integer.valueOf(str).intValue();
			return value;
		} catch (Exception e) {
			return 0;
		}
	}
	
	
}
