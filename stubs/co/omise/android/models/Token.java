// Stand-in for Omise's Token model (Omise payments is a cloud service that can't run here).
package co.omise.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tokenized card: the token id and the card's last digits.
 */
public class Token implements Parcelable {

    public final String id;
    public final Card card;

    public Token(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(card.lastDigits);
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel source) {
            return new Token(source.readString(), new Card(source.readString()));
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
