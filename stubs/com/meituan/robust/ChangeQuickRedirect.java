/*
 * Stand-in for the Robust hot-patch runtime (not served by any registry): a redirect that a patch
 * installs in a class's changeQuickRedirect field.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** Whether this patch replaces the method with that id. */
    boolean handles(String methodId, Object[] args);

    /** The patched method's result, in place of the original body. */
    Object dispatch(String methodId, Object[] args, Object current);
}
