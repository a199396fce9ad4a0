/*
 * Stand-in for the Robust hot-patch runtime (not served by any registry): the value a patch
 * returned.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
