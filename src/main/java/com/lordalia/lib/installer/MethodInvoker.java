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
            // The first public method of that name whose parameters take the arguments' runtime
            // classes is called, so listeners may declare supertypes (a generic T erases to
            // Object). A failure only prints the trace.
            int count = args == null ? 0 : args.length;
            for (Method method : clazz.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(methodName) || types.length != count) {
                    continue;
                }
                boolean fits = true;
                for (int i = 0; i < count; ++i) {
                    fits &= args[i] == null || types[i].isInstance(args[i]);
                }
                if (fits) {
                    method.setAccessible(true);
                    method.invoke(object, args);
                    return;
                }
            }
            throw new NoSuchMethodException(clazz.getName() + "." + methodName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
