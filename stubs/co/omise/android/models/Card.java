// Stand-in for Omise's Card model (Omise payments is a cloud service that can't run here).
package co.omise.android.models;

public class Card {

    public final String lastDigits;

    public Card(String lastDigits) {
        this.lastDigits = lastDigits;
    }
}
