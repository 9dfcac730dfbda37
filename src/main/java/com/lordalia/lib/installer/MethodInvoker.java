package com.lordalia.lib.installer;

import java.lang.reflect.Method;

/**
 * Runs one listener method by name on the posting thread.
 */
public final class MethodInvoker implements Runnable {
    private Object object;
    private String methodName;
    private Object[] args;

    public MethodInvoker(Object object, String methodName, Object... args) {
        this.object = object;
        this.args = args;
        this.methodName = methodName;
    }

    @Override
    public final void run() {
        try {
            Class<?> clazz = object.getClass();
            // With no arguments, only a no-parameter method of that name is called.
            if (args != null && args.length != 0) {
                Class<?>[] paramClazzArray = new Class[args.length];
                for (int i = 0; i < args.length; ++i) {
                    // Parameter types are the exact runtime classes, so a method declared with a
                    // supertype or primitive is not found. A null argument also fails. Any failure
                    // only prints the trace.
                    paramClazzArray[i] = args[i].getClass();
                }
                Method method = clazz.getMethod(methodName, paramClazzArray);
                method.invoke(object, args);
            } else {
                Method method = clazz.getMethod(methodName);
                method.invoke(object);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
