/*
 * Maps each payment method to the lowercase string used for it as a value, with a lookup back from
 * that string.
 */
package com.dranotra.ui.fragment.payment.model;

public enum PaymentMethod {
    CARD("card"),
    CASH("cash"),
    INTERNET_BANKING("internet_banking"),
    INTERNET_BANKING_SCB("scb"),
    INTERNET_BANKING_BAY("bay"),
    INTERNET_BANKING_BBL("bbl"),
    INTERNET_BANKING_KTB("ktb");

    private String value;

    PaymentMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches ignoring case, so "SCB" gives INTERNET_BANKING_SCB; an unknown or null value returns
     * null.
     */
    public static PaymentMethod fromValue(String value) {
        for (PaymentMethod method: PaymentMethod.values()) {
            if (method.value.equalsIgnoreCase(value)) {
                return method;
            }
        }

        return null;
    }
}
