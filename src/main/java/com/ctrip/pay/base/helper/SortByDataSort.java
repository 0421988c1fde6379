/*
 * Orders objects of one class in ascending order of their public int field named sort, which is
 * read by reflection.
 */
package com.ctrip.pay.base.helper;

import java.lang.reflect.Field;
import java.util.Comparator;

public class SortByDataSort implements Comparator<Object> {

	@Override
	public int compare(Object object1, Object object2) {
		// Objects of different classes, or a class without a public sort field, fall through to
		// -1.
		if (object1.getClass().equals(object2.getClass())) {
			try {
				Field field = object1.getClass().getField("sort");
				// For example, sorts 2 and 5 give -1, and 5 and 2 give 1.
				if (field.getInt(object1) < field.getInt(object2)) {
					return -1;
				}else if (field.getInt(object1) != field.getInt(object2)) {
					return 1;
				}else {
					return 0;
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

}
