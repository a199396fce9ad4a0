/*
 * Stand-in for the Robust hot-patch runtime (not served by any registry): asks the redirect, if
 * any, whether it takes a method, and runs it in the method's place.
 */
package com.meituan.robust;

public class PatchProxy {
    /** Null while no redirect is set or it does not take methodId, so the method body runs. */
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        if (redirect == null || !redirect.handles(methodId, args)) {
            return null;
        }
        PatchProxyResult result = new PatchProxyResult();
        result.result = redirect.dispatch(methodId, args, isStatic ? null : current);
        return result;
    }
}
