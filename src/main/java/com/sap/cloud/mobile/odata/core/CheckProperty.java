package com.sap.cloud.mobile.odata.core;

/**
 * Read access to a required property: fails if it was never set.
 */
public abstract class CheckProperty {
    public static <T> T isDefined(Object owner, String name, T value) {
        if (value == null) {
            String type = owner instanceof Class ? ((Class<?>) owner).getSimpleName() : ClassName.of(owner);
            throw UndefinedException.withMessage("Property '" + name + "' of " + type + " is undefined.");
        }
        return value;
    }
}
