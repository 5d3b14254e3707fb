/*
 * Converts Chinese text to toneless pinyin with pinyin4j, for sorting and for index letters.
 * getPinyinList pairs each object with the pinyin of its toString in a SortTempObject, which
 * FZXSortUtil then sorts. getPinYin converts a whole string one character at a time.
 * getCharacterPinYin reduces a string to a single uppercase index letter, with "#" as the
 * fallback.
 */
package com.ralvelia.oa.android.util.sort;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 * 将中文转换为拼音
 * @see Hanzi2Pinyin#getPinYin(String) 要特别注意该方法
 */
public class Hanzi2Pinyin {

	
	protected static List getPinyinList(List list){
		List pinyinList = new ArrayList();
		
		for(Object obj : list){
			String str = obj.toString();
			str = getPinYin(str);
			
			SortTempObject sto = new SortTempObject(str,obj);
			pinyinList.add(sto);
		}
		
		return pinyinList;
	}
	
	
    public static String getPinYin(String str) {
        StringBuilder sb = new StringBuilder();
        String[] tempPinyin = null;
        char[] strChar = str.toCharArray();
        for (int i = 0; i < strChar.length; i++) {
            try {
                // A fresh lowercase, toneless format is built for every character. It writes ü as
                // "u:", and only the first reading of a character with several readings is used.
                tempPinyin = PinyinHelper.toHanyuPinyinStringArray(strChar[i], getDefaultOutputFormat());
                // 非汉字字符没有拼音，保留原字符
                if (tempPinyin != null) {
                    sb.append(tempPinyin[0]);
                } else {
                    // A null result means the character has no pinyin, so it is copied as is. If
                    // the format exception is thrown, nothing is appended for that character.
                    sb.append(strChar[i]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            	badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        }
        return sb.toString();
    }
	
    /**
     * Returns "#" for null, empty or digit-first input, or when no pinyin is found. An ASCII first
     * letter is returned uppercased, and any other first character gives the first letter of its
     * first reading, uppercased.
     */
    public static String getCharacterPinYin(String c) {
    	if(c == null || c.length() == 0){
    		return "#";
    	}
    	
        char c1 = c.charAt(0);
        
        if (Character.isDigit(c1)) {
            return "#";
        }

        if ((c1 >= 'a' && c1 <= 'z') || (c1 >= 'A' && c1 <= 'Z')) {
            return ("" + c1).toUpperCase();
        }

        //注意，此处对于一些多音字不支持
        String[] ss = null;
        try {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            ss = PinyinHelper.toHanyuPinyinStringArray(c1, format);
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }catch(Exception e){
        	e.printStackTrace();
        	return "#";
        }

        // After the format exception is caught, ss is still null, so that case also ends here with
        // "#".
        if (ss == null) {
            return "#";
        }

        return "" + Character.toUpperCase((ss[0].toUpperCase()).charAt(0));
    }
	
    
	
    private static HanyuPinyinOutputFormat getDefaultOutputFormat() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
        return format;
    }

    
    public static  void main(String[] args) {
		// The first character is the ASCII letter 'A', so this prints "A".
		System.out.println(getCharacterPinYin("A标有"));
	}
    
}
