/*
 * Stand-in for the script host's runtime (not the real one): the interface that the generated bindings in
 * com.pelmeria.gen implement, so that the host can reach Object's own equals and hashCode.
 */
package com.pelmeria;

public interface NativeScriptHashCodeProvider {
    boolean equals__super(Object other);

    int hashCode__super();
}
