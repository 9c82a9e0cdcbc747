package com.ew.sdk.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class Reflection {

    private static Object invokeMethod(Class<?> objclazz, String method, Object receiver, Class<?>[] parameterTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = objclazz.getMethod(method, parameterTypes);
        return m.invoke(receiver, args);
    }

    static Object invokeMethod(Object receiver, String method, Class<?>[] parameterTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class objclazz = receiver.getClass();
        return invokeMethod(objclazz, method, receiver, parameterTypes, args);
    }

    static Object invokeStaticMethod(String className, String method, Class<?>[] parameterTypes, Object... args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> objclazz = Class.forName(className);
        return invokeMethod(objclazz, method, null, parameterTypes, args);
    }
}
