/*
 * Scans the array and reports whether any element equals the given one; a null or empty array
 * gives false.
 */
package com.zenranex.sdk.utils;

public class Arrays {
	/**
	 * 判断数组中是否包含指定元素
	 */
	public static boolean contain(Object[] array,Object element){
		boolean result =false;
		if(array == null|| array.length==0){
			return result;
		}
		for(Object ele : array){
			if(ele.equals(element)){
				result= true;
				break;
			}
		}
		return result;
	}
}
