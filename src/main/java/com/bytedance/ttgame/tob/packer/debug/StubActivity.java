/*
 * Defines activity classes whose getPluginPkgName resolves to a package name derived from the
 * common BuildConfig. The five public nested classes extend one of two package-private bases:
 * StubActivityProxy over GenerateProxyActivity, or StubAppCompatProxy over
 * GenerateProxyAppCompatActivity. Each subclass override defers to its base, and each base calls
 * the private getDebugPluginPkgName. Every method first calls PatchProxy.proxy with its own
 * class's changeQuickRedirect. A non-null result's value is returned in place of the method's own
 * code.
 */
package com.bytedance.ttgame.tob.packer.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GenerateProxyActivity;
import com.volcengine.zeus.activity.GenerateProxyAppCompatActivity;

public class StubActivity {
    /**
     * Each nested class declares its own static field of this name, which hides the outer one and
     * the base class's one. So each method passes its own class's field to PatchProxy, and setting
     * the outer field affects only getDebugPluginPkgName.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String getDebugPluginPkgName() {
        // Being static, this call passes null as the instance and true, where the instance methods
        // below pass this and false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d4eea4c665a3f3e6a25cd21520ac7783");
        if (result != null) {
            return (String) result.result;
        }
        // Derives the name from the common config, so "jaldalix.plugin.common" becomes
        // "jaldalix.plugin.debug". replace changes every occurrence of "common", not just the last
        // segment.
        return com.bytedance.ttgame.tob.packer.common.BuildConfig.PLUGIN_PKG_NAME.replace("common", "debug");
    }

    public static class Activity extends StubActivityProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d9024e8f418ad2de57a5396ce797efc0");
            if (result != null) {
                return (String) result.result;
            }
            // With no PatchProxy result along the chain, this falls through StubActivityProxy to
            // getDebugPluginPkgName, so all five subclasses report the same name.
            return super.getPluginPkgName();
        }
    }

    public static class Activity_T extends StubActivityProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2e8ef4f81f61f07175b6fd1b607207bf");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }
    }

    public static class AppCompat extends StubAppCompatProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aeb23083ea01126a269943c2de84428d");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }
    }

    public static class AppCompat_Portrait extends StubAppCompatProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c680071b484d42719a94854ed7b7618f");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }
    }

    public static class AppCompat_T extends StubAppCompatProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f0fa36959eb8d90e9086135dc019c878");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }
    }

    /**
     * The class and its constructor are package-private, so only this package can extend it. The
     * public nested subclasses get implicit public no-argument constructors, which lets them be
     * instantiated by class name.
     */
    static class StubActivityProxy extends GenerateProxyActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        StubActivityProxy() {
        }

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1cfb3d3a2449a83b016a704bc374bfc7");
            if (result != null) {
                return (String) result.result;
            }
            // Nested classes may call the outer class's private static method directly.
            return StubActivity.getDebugPluginPkgName();
        }
    }

    static class StubAppCompatProxy extends GenerateProxyAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        StubAppCompatProxy() {
        }

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "19999973723ab6d4c347f73fb7a8336f");
            if (result != null) {
                return (String) result.result;
            }
            return StubActivity.getDebugPluginPkgName();
        }
    }
}
