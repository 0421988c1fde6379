/*
 * Converts between plain objects and org.json objects by reflection over public instance fields,
 * using the same type dispatch in both directions. object2JsonObject writes each field under its
 * own name. jsonObject2Object creates an instance with the no-argument constructor and fills each
 * field from the key of that name. Custom nested objects and list items recurse into the same
 * method, guided by getListItemType. Any failure inside a call is caught and turns that call's
 * result into null.
 */
package com.ctrip.pay.framework.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * convert object to jsonObject. Only public non-static fields are converted;
	 * Map and Set fields are skipped.
	 *
	 * @param obj
	 * @return the JSONObject, or null if the conversion fails
	 */
	public static JSONObject object2JsonObject(Object obj) {
		try {
			Class<?> cls = obj.getClass();
			JSONObject jsonObj = new JSONObject();
			// getFields yields public fields only, inherited ones included, so private and
			// protected state is never serialized.
			Field[] fields = cls.getFields();
			for (Field field : fields) {
				if (!Modifier.isStatic(field.getModifiers())) {// 非静态字段
					String fieldName = field.getName();
					Class<?> fieldType = field.getType();
					field.setAccessible(true);
					Object value = field.get(obj);
                    if (fieldType == int.class || fieldType == Integer.class) {
						jsonObj.put(fieldName, (Integer) value);
					} else if (fieldType == long.class || fieldType == Long.class) {
						jsonObj.put(fieldName, (Long) value);
					} else if (fieldType == double.class || fieldType == float.class || fieldType == Double.class || fieldType == Float.class) {
						// Android's org.json throws on NaN or infinite numbers, which aborts the
						// whole object and yields null.
						jsonObj.put(fieldName, (Number) value);
					} else if (fieldType == boolean.class || fieldType == Boolean.class) {
						jsonObj.put(fieldName, (Boolean) value);
					} else if (fieldType == String.class) {
						jsonObj.put(fieldName, (String) value);
					} else if (fieldType.isEnum()) {
						Enum<?> enumObj = (Enum<?>) value;
						// A null enum field puts null, which leaves the key out.
						jsonObj.put(fieldName, enumObj == null ? null : enumObj.name());
					} else if (List.class.isAssignableFrom(fieldType)) {
						Class<?> genericityType = getListItemType(field);
						JSONArray jsonArray = new JSONArray();
						@SuppressWarnings("unchecked") List<Object> objs = (List<Object>) value;
						// A null List field is left out, like the other null fields.
						if (objs == null) {
							continue;
						}
						int N = objs.size();
						for (int i = 0; i < N; i++) {
							// Raw lists and lists of strings, numbers or booleans keep their items
							// as they are; any other item class becomes a nested object, e.g. a
							// List<Item> turns into an array of JSON objects.
							if (genericityType == null
									|| genericityType == String.class
									|| Number.class.isAssignableFrom(genericityType)
									|| genericityType == Boolean.class) {
								jsonArray.put(objs.get(i));
							} else {//默认为List<Object>(自定义对象)
								JSONObject subObj = JsonUtil.object2JsonObject(objs.get(i));
								jsonArray.put(subObj);
							}
						}
						jsonObj.put(field.getName(), jsonArray);
					} else if (Map.class.isAssignableFrom(fieldType)) {
					} else if (Set.class.isAssignableFrom(fieldType)) {
					} else if (Object.class.isAssignableFrom(fieldType)) {
						// A null value makes the nested call fail inside its own try and return
						// null, and putting null leaves the key out.
						JSONObject subObj = JsonUtil.object2JsonObject(value);
						jsonObj.put(fieldName, subObj);
					}
				}
			}
			return jsonObj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * convert the jsonObj to a obj.The class type is indicated by cls.
	 *
	 * @param jsonObj
	 * @param cls
	 * @return the new object, or null if the conversion fails
	 */
	public static <T> T jsonObject2Object(JSONObject jsonObj, Class<T> cls) {
		try {
			T obj = cls.newInstance();
			Field[] fields = cls.getFields();
			for (Field field : fields) {
				if (!Modifier.isStatic(field.getModifiers())) {// 非静态字段
					String fieldName = field.getName();
					Class<?> fieldType = field.getType();
					Object value = null;
					if (fieldType == int.class || fieldType == Integer.class) {
						// Missing keys give 0 or false from the opt getters, so numeric and
						// boolean fields are always overwritten, even wrapper fields that were
						// null.
						value = jsonObj.optInt(fieldName);
					} else if (fieldType == long.class || fieldType == Long.class) {
						value = jsonObj.optLong(fieldName);
					} else if (fieldType == double.class || fieldType == float.class
							|| fieldType == Double.class || fieldType == Float.class) {
						value = jsonObj.optDouble(fieldName, 0);
						if (fieldType == float.class || fieldType == Float.class) {
							// A float field takes the narrowed double, e.g. 1.5 stays 1.5f while
							// longer decimals lose precision.
							value = ((Double) value).floatValue();
						}
					} else if (fieldType == boolean.class || fieldType == Boolean.class) {
						value = jsonObj.optBoolean(fieldName);
					} else if (fieldType == String.class) {
						value = jsonObj.optString(fieldName, null);
					} else if (fieldType.isEnum()) {
						// A missing key yields an empty string and an unknown name matches no
						// constant; both give null, so the field keeps its initial value.
						value = getEnumByName(jsonObj.optString(fieldName), fieldType);
					} else if (List.class.isAssignableFrom(fieldType)) {
						Class<?> itemType = getListItemType(field);
						JSONArray jsonArray = jsonObj.optJSONArray(fieldName);
						if (jsonArray != null) {
							List<Object> list = new ArrayList<Object>();
							for (int i = 0; i < jsonArray.length(); i++) {
								if (itemType == null
										|| itemType == String.class
										|| Number.class.isAssignableFrom(itemType)
										|| itemType == Boolean.class) {
									// org.json parses small numbers as Integer and decimals as
									// Double, so number items are read as the declared type.
									Object item = jsonArray.opt(i);
									// e.g. [1, 2] read into a List<Long> gives Integer items from
									// opt, which are replaced here by 1L and 2L.
									if (itemType == Long.class) {
										item = jsonArray.optLong(i);
									} else if (itemType == Float.class) {
										item = (float) jsonArray.optDouble(i);
									} else if (itemType == Integer.class) {
										item = jsonArray.optInt(i);
									} else if (itemType == Double.class) {
										item = jsonArray.optDouble(i);
									}
									if (item != null) {
										list.add(item);
									}
								} else {//default is List<object>(自定义对象)
									// Array entries that are not JSON objects give null and are
									// skipped, so the list can be shorter than the array.
									JSONObject itemJson = jsonArray.optJSONObject(i);
									if (itemJson != null) {
										list.add(JsonUtil.jsonObject2Object(itemJson, itemType));
									}
								}
							}
							value = list;
						}
					} else if (Map.class.isAssignableFrom(fieldType)) {
					} else if (Set.class.isAssignableFrom(fieldType)) {
					} else if (Object.class.isAssignableFrom(fieldType)) {
						JSONObject subJsonObj = jsonObj.optJSONObject(fieldName);
						if (subJsonObj != null) {
							value = JsonUtil.jsonObject2Object(subJsonObj, fieldType);
						}
					}
					// Only non-null values are written, so absent strings, enums, lists and nested
					// objects leave the field at its initial value.
					if (value != null) {
						field.setAccessible(true);
						field.set(obj, value);
					}
				}
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// finds the constant of enumType whose name equals enumName
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Enum<?> getEnumByName(String enumName, Class<?> enumType) {
		if (TextUtils.isEmpty(enumName)) {
			return null;
		}
		Method enumValues = null;
		try {
			enumValues = enumType.getMethod("values");// 获得所有的枚举对象
			// values() is static, so the receiver given to invoke is ignored; the name match below
			// is exact and case-sensitive.
			Enum<?>[] enumArray = (Enum[]) enumValues.invoke(enumType);
			for (Enum<?> tmpEnum : enumArray) {
				if (tmpEnum.name().equals(enumName)) {
					return tmpEnum;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * List<Object>包含的类型
	 *
	 * @param field
	 * @return
	 */
	private static Class<?> getListItemType(Field field) {
		// Gives the first type argument, or null for a raw List; an argument that is not a plain
		// class, such as List<List<String>>, fails the cast, and the calling conversion then
		// returns null.
		Type type = field.getGenericType();
		if (type instanceof ParameterizedType) {// 如果是泛型参数的类型
			ParameterizedType pdType = (ParameterizedType) type;
			Type[] genericities = pdType.getActualTypeArguments();
			if (genericities != null && genericities.length > 0) {
				return (Class<?>) genericities[0];
			}
		}
		return null;
	}

}
