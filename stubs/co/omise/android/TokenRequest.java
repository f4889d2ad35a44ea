// Stand-in for Omise's TokenRequest (Omise payments is a cloud service that can't run here).
package co.omise.android;

/**
 * The card data to be tokenized.
 */
public class TokenRequest {
    public String number;
    public String name;
    public int expirationMonth;
    public int expirationYear;
    public String securityCode;
}
