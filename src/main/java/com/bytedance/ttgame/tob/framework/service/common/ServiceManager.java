/*
 * Maps each interface to one implementation in a concurrent map, so registration and lookup may
 * run on different threads.
 */
package com.bytedance.ttgame.tob.framework.service.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's services, one per interface. GBCommonSDK.init registers them; getService is null for
 * an interface that has none.
 */
public class ServiceManager {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> type, T service) {
        // A second registration for the same interface replaces the first.
        services.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
