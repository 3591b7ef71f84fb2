package com.zoho.yali.core.types.config;

/** The keys currency-code, scale and currency-code-provider. */
public record CurrencyTypeConfig(String currencyCode, Integer scale, String currencyCodeProvider) {
}
