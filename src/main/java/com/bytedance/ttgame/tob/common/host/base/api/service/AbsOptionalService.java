package com.bytedance.ttgame.tob.common.host.base.api.service;

/**
 * Base of the services of the SDK's optional modules.
 */
public abstract class AbsOptionalService {
}
