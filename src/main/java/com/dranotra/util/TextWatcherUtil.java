package com.dranotra.util;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatchers that format or limit what is typed into a field.
 */
public class TextWatcherUtil {

    private TextWatcherUtil() {}

    /**
     * A watcher that acts only after the text changed.
     */
    public abstract static class AfterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Regroups the digits in s: at most maxDigits are kept, and separator goes before the digit at
     * each index in separatorBefore. The text is only replaced when it differs, so the
     * replacement, which calls the watcher again, does not loop.
     */
    private static void formatDigits(Editable s, int maxDigits, char separator, int... separatorBefore) {
        StringBuilder formatted = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < s.length() && digits < maxDigits; i++) {
            char c = s.charAt(i);
            if (!Character.isDigit(c)) {
                continue;
            }
            for (int index : separatorBefore) {
                if (index == digits) {
                    formatted.append(separator);
                }
            }
            formatted.append(c);
            digits++;
        }
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
    }

    /**
     * Thai bank account numbers: 10 digits as xxx-x-xxxxx-x, for example "123-4-56789-0".
     */
    public static class BankAccountFormatWatcher extends AfterTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            formatDigits(s, 10, '-', 3, 4, 9);
        }
    }

    /**
     * Card numbers: up to 16 digits in groups of four, for example "1234 5678 9012 3456".
     */
    public static class FourDigitCardFormatWatcher extends AfterTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            formatDigits(s, 16, ' ', 4, 8, 12);
        }
    }

    /**
     * Two-digit expiry month, 01 to 12. A first digit from 2 to 9 becomes "0" plus that digit, and
     * a typed digit that would pass 12 is dropped.
     */
    public static class MonthWatcher extends AfterTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text.length() == 1 && text.charAt(0) >= '2' && text.charAt(0) <= '9') {
                s.insert(0, "0");
            } else if (text.length() > 2 || (text.length() == 2 && !isMonth(text))) {
                s.delete(text.length() - 1, text.length());
            }
        }

        private static boolean isMonth(String text) {
            try {
                int month = Integer.parseInt(text);
                return month >= 1 && month <= 12;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Two-digit expiry year, such as 25 for 2025. Digits typed past the second are dropped.
     */
    public static class YearWatcher extends AfterTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 2) {
                s.delete(2, s.length());
            }
        }
    }

    /**
     * Calls onNotingChanged once typing has paused for DELAY_MILLIS; each change restarts the
     * wait. The call runs on the main thread.
     */
    public abstract static class DelayTextWatcher extends AfterTextWatcher {
        private static final long DELAY_MILLIS = 500;

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Runnable mNotify = new Runnable() {
            @Override
            public void run() {
                onNotingChanged();
            }
        };

        @Override
        public void afterTextChanged(Editable s) {
            mHandler.removeCallbacks(mNotify);
            mHandler.postDelayed(mNotify, DELAY_MILLIS);
        }

        /**
         * The text has stopped changing.
         */
        protected abstract void onNotingChanged();
    }
}
