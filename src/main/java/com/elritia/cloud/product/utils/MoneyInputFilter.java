package com.elritia.cloud.product.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field to a number with at most the set decimals and not above the set maximum.
 */
public class MoneyInputFilter implements InputFilter {

    private int decimalLength = 2;
    private double maxValue = Double.MAX_VALUE;

    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        int dot = result.indexOf('.');
        boolean valid;
        if (dot >= 0 && result.length() - dot - 1 > decimalLength) {
            valid = false;
        } else {
            try {
                valid = Double.parseDouble(result) <= maxValue;
            } catch (NumberFormatException e) {
                valid = false;
            }
        }
        // Rejecting keeps the replaced part of dest as it was.
        return valid ? null : dest.subSequence(dstart, dend);
    }
}
