/*
 * Stand-in for the script host's runtime (not the real one). The host registers, for a generated binding class,
 * the object that implements it on the script side; a new binding instance is bound to that object by
 * initInstance, and callJSMethod calls the bound object's method of the given name with the given arguments.
 */
package com.pelmeria;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime {
    private static final Map<Class<?>, Object> registered = new ConcurrentHashMap<>();
    private static final Map<Object, Object> bound = new WeakHashMap<>();

    private Runtime() {
    }

    /** Registers the script-side object that implements the binding class; instances created from now on use it. */
    public static void register(Class<?> bindingClass, Object implementation) {
        registered.put(bindingClass, implementation);
    }

    public static void initInstance(Object binding) {
        Object implementation = registered.get(binding.getClass());
        synchronized (bound) {
            bound.put(binding, implementation);
        }
    }

    public static Object callJSMethod(Object binding, String name, Class<?> returnType, Object... args) {
        Object implementation;
        synchronized (bound) {
            implementation = bound.get(binding);
        }
        if (implementation == null) {
            throw new IllegalStateException("No script object is bound to " + binding.getClass().getName());
        }
        for (Method method : implementation.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return convert(method.invoke(implementation, args), returnType);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                }
            }
        }
        throw new IllegalStateException("The script object has no method " + name + "/" + args.length);
    }

    private static Object convert(Object result, Class<?> type) {
        if (type == void.class || type == Void.class) {
            return null;
        }
        if (result instanceof Number) {
            Number n = (Number) result;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        return result;
    }
}
