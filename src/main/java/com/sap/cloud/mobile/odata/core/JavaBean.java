/*
 * Uses reflection over the bean's public methods to pick the first setter it can feed, and ends in
 * a UsageException when none is found or the invoke fails.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Sets a bean property through its setter, converting the text to the setter's parameter type.
 */
public abstract class JavaBean {
    public static void setProperty(Object bean, String name, String value) {
        // Only the first character is uppercased, so "count" looks for setCount; an empty name
        // throws from charAt(0).
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // getMethods returns public methods only, inherited ones included, in no set order, so
        // among overloads the first one with a convertible type wins.
        for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
            if (!m.getName().equals(setter) || m.getParameterCount() != 1) continue;
            Class<?> t = m.getParameterTypes()[0];
            Object arg;
            // Only String, int, long and boolean parameters, or their boxes, are converted; other
            // types are skipped. Bad numeric text throws NumberFormatException, which is not
            // wrapped, while parseBoolean gives false for any text but "true" in any case.
            if (t == String.class) arg = value;
            else if (t == int.class || t == Integer.class) arg = Integer.parseInt(value);
            else if (t == long.class || t == Long.class) arg = Long.parseLong(value);
            else if (t == boolean.class || t == Boolean.class) arg = Boolean.parseBoolean(value);
            else continue;
            // Failures from invoke, including an exception thrown by the setter, become a
            // UsageException. The return after success means at most one setter runs.
            try {
                m.invoke(bean, arg);
                return;
            } catch (ReflectiveOperationException e) {
                throw UsageException.withMessage("Cannot set bean property " + name + ": " + e);
            }
        }
        throw UsageException.withMessage("No bean property " + name + " in " + bean.getClass().getName());
    }
}
