package com.ew.sdk.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * JSON 工具
 *
 */
public class JsonUtils {

    public static <T> T[] parseArray(JSONArray value, Class<T> valueType) throws JSONException {
        try {
            if (valueType == null || isNull(value)) {
                return null;
            }

            int count = value.length();
            T result[] = (T[]) Array.newInstance(valueType, count);
            for (int i = 0; i < count; i++) {
                Object obj = value.get(i);
                if (obj instanceof JSONObject) {
                    result[i] = parseObject(value.getJSONObject(i), valueType);
                } else {
                    result[i] = (T) obj;
                }
            }
            return result;
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    public static <T> T[] parseArray(String value, Class<T> valueType) throws JSONException {
        try {
            if (valueType == null || value == null || value.length() == 0) {
                return null;
            }

            JSONArray json = new JSONArray(value);
            if (isNull(json)) {
                return null;
            }
            return parseArray(json, valueType);
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    public static <T> Collection<T> parseCollection(JSONArray value, Class<?> collectionType, Class<T> valueType) throws JSONException {
        try {
            if (collectionType == null || valueType == null || isNull(value)) {
                return null;
            }

            Collection<T> result = collectionType.isAssignableFrom(ArrayList.class) ? new ArrayList<T>() : (Collection<T>) createInstance(collectionType);
            int count = value.length();
            for (int i = 0; i < count; i++) {
                Object obj = value.get(i);
                if (obj instanceof JSONObject) {
                    result.add(parseObject(value.getJSONObject(i), valueType));
                } else {
                    result.add((T) obj);
                }
            }
            return result;
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    public static <T> Collection<T> parseCollection(String value, Class<?> collectionType, Class<T> valueType) throws JSONException {
        try {
            if (collectionType == null || valueType == null || value == null || value.length() == 0) {
                return null;
            }

            JSONArray json = new JSONArray(value);
            if (isNull(json)) {
                return null;
            }
            return parseCollection(json, collectionType, valueType);
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    public static <T> T parseObject(JSONObject value, Class<T> valueType) throws JSONException {
        try {
            if (valueType == null || isNull(value)) {
                return null;
            }

            T result = createInstance(valueType);
            if (result == null) {
                return null;
            }

            Field[] fields = valueType.getFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    setField(result, field, value);

                } catch (Exception e) {
                }
            }
            return result;
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    public static <T> T parseObject(String value, Class<T> valueType) throws JSONException {
        try {
            if (valueType == null || value == null || value.length() == 0) {
                return null;
            }

            JSONObject json = new JSONObject(value);
            if (isNull(json)) {
                return null;
            }
            return parseObject(json, valueType);
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    public static <T> List<T> parseLIst(JSONArray value, Class<T> valueType) {
        if (valueType == null || isNull(value)) {
            return null;
        }
        List<T> result = new ArrayList<>();

        int count = value.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject json = value.getJSONObject(i);
                result.add(parseObject(json, valueType));
            } catch (JSONException e) {
                DLog.e(e);
            }
        }

        return result;
    }

    public static String toJSON(Object value) throws JSONException {
        try {
            JSONStringer stringer = new JSONStringer();
            writeValue(stringer, value);
            return stringer.toString();
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    public static boolean isArray(Class<?> type) {
        return type != null && type.isArray();
    }

    public static boolean isBoolean(Class<?> type) {
        return type != null && (boolean.class.isAssignableFrom(type) || Boolean.class.isAssignableFrom(type));
    }

    public static boolean isCollection(Class<?> type) {
        return type != null && Collection.class.isAssignableFrom(type);
    }

    public static boolean isList(Class<?> type) {
        return type != null && List.class.isAssignableFrom(type);
    }

    public static boolean isNumber(Class<?> type) {
        return type != null && (byte.class.isAssignableFrom(type) || short.class.isAssignableFrom(type) ||
                int.class.isAssignableFrom(type) || long.class.isAssignableFrom(type) ||
                float.class.isAssignableFrom(type) || double.class.isAssignableFrom(type) ||
                Number.class.isAssignableFrom(type));
    }

    public static boolean isString(Class<?> type) {
        return type != null && (String.class.isAssignableFrom(type) || char.class.isAssignableFrom(type) ||
                Character.class.isAssignableFrom(type));
    }

    private static <T> T createInstance(Class<T> valueType) throws IllegalAccessException, InstantiationException {
        if (valueType == null) {
            return null;
        }

        return valueType.newInstance();
    }

    private static boolean isNull(Object value) {
        if (value instanceof JSONObject) {

            return JSONObject.NULL.equals(value);
        }

        return (value == null);
    }

    private static boolean isObjectType(Class<?> type) {
        return (type != null && !isSimpleType(type) && !isArray(type) && !isCollection(type));
    }

    private static boolean isSimpleType(Class<?> type) {
        return isBoolean(type) || isNumber(type) || isString(type);
    }

    private static void setField(Object obj, Field field, JSONObject value) throws Exception {
        String fieldName = field.getName();
        Class<?> fieldType = field.getType();
        Object fieldValue;
        JSONObject jsonObject;
        JSONArray jsonArray;
        if (isArray(fieldType)) {
            Class<?> componentType = fieldType.getComponentType();
            jsonArray = value.optJSONArray(fieldName);
            if (!isNull(jsonArray)) {

                fieldValue = parseArray(jsonArray, componentType);
                field.set(obj, fieldValue);
            }

        } else if (isCollection(fieldType)) {
            Class<?> componentType = null;
            Type fieldGenericType = field.getGenericType();
            if (fieldGenericType instanceof ParameterizedType) {
                Type[] fieldGenericTypeArguments = ((ParameterizedType) fieldGenericType).getActualTypeArguments();
                if (fieldGenericTypeArguments != null && fieldGenericTypeArguments.length > 0) {
                    componentType = (Class<?>) fieldGenericTypeArguments[0];
                }
            }

            jsonArray = value.optJSONArray(fieldName);
            if (!isNull(jsonArray)) {

                fieldValue = parseCollection(jsonArray, fieldType, componentType);
                field.set(obj, fieldValue);
            }

        } else if (isSimpleType(fieldType)) {
            fieldValue = value.opt(fieldName);
            if (fieldValue != null) {
                field.set(obj, fieldValue);
            }


        } else if (isObjectType(fieldType)) {
            jsonObject = value.optJSONObject(fieldName);
            if (!isNull(jsonObject)) {

                fieldValue = parseObject(jsonObject, fieldType);
                field.set(obj, fieldValue);

            }


        } else {
            throw new Exception("");
        }
    }

    private static void writeArray(JSONStringer stringer, Object value) throws IllegalAccessException, JSONException {
        stringer.array();
        int length = Array.getLength(value);
        for (int i = 0; i < length; i++) {
            Object obj = Array.get(value, i);
            writeValue(stringer, obj);
        }
        stringer.endArray();
    }

    private static void writeCollection(JSONStringer stringer, Collection<?> value) throws IllegalAccessException, JSONException {
        stringer.array();
        for (Object obj : value) {
            writeValue(stringer, obj);
        }
        stringer.endArray();
    }

    private static void writeObject(JSONStringer stringer, Object value) throws IllegalAccessException, JSONException {
        stringer.object();
        Class<?> type = value.getClass();
        Field[] fields = type.getFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Object fieldValue = field.get(value);
            String fieldkey = field.getName();
            stringer.key(fieldkey);
            writeValue(stringer, fieldValue);
        }
        stringer.endObject();
    }

    private static void writeValue(JSONStringer stringer, Object value) throws IllegalAccessException, JSONException {
        if (isNull(value)) {
            stringer.value(null);
            return;
        }
        Class<?> type = value.getClass();
        if (isObjectType(type)) {

            writeObject(stringer, value);

        } else if (isArray(type)) {

            writeArray(stringer, value);

        } else if (isCollection(type)) {

            writeCollection(stringer, (Collection<?>) value);
        } else {
            stringer.value(value);
        }
    }
}
