/*
 * Carries the asking app's name, taken from its label, to both dialog pages.
 */
package com.bytedance.sdk.open.aweme.openverifiedexchange.domain.model;

/**
 * What the verified-exchange pages show: the name of the app that asks.
 */
public class VerifiedExchangeModel {
    public final String clientName;

    public VerifiedExchangeModel(String clientName) {
        this.clientName = clientName;
    }
}
