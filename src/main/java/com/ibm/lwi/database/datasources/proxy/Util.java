package com.ibm.lwi.database.datasources.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invokes methods on an object by name through reflection.
 */
public class Util {

    /**
     * Invoke the public method of the target's class that takes one String
     * @throws RuntimeException naming the method when it is missing or fails
     */
    public static void invokeStringMethod(Object target, String methodName, String value) {
        invokeMethod(target, methodName, new Class[] { String.class }, new Object[] { value });
    }

    /**
     * Invoke the public method of the target's class with the given name and exact signature
     * @throws RuntimeException naming the method when it is missing or fails
     */
    public static void invokeMethod(Object target, String methodName, Class[] signature, Object[] args) {
        try {
            Method method = target.getClass().getMethod(methodName, signature);
            method.invoke(target, args);
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            throw new RuntimeException("Can't invoke " + methodName + " on " + target.getClass().getName(), cause);
        }
    }
}
