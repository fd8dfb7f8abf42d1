package com.cp.data;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.threedsecure.DirectoryServer;
import com.coulombtech.R;
import com.cp.util.MathUtil;
import com.cp.util.text.LeadingSpaceSpan;

/**
 * The constructor takes the lengths, the space indices, the icon and an identifier, in that order.
 */
public enum CreditCard {
    MASTERCARD(
            AllowedLengths.getSixteenDigitLengths(),
            LeadingSpaceIndices.getStandardIndices(),
            R.drawable.ic_credit_mastercard,
            new MastercardIdentifier()
    ),
    VISA(
            AllowedLengths.getVisaLengths(),
            LeadingSpaceIndices.getStandardIndices(),
            R.drawable.ic_credit_visa,
            new VisaIdentifier()
    ),
    AMEX(
            AllowedLengths.getFifteenDigitLengths(),
            LeadingSpaceIndices.getAmexIndices(),
            R.drawable.ic_credit_amex,
            new AmexIdentifier()
    ),
    DISCOVER(
            AllowedLengths.getSixteenDigitLengths(),
            LeadingSpaceIndices.getStandardIndices(),
            R.drawable.ic_credit_discover_cp,
            new DiscoverIdentifier()
    ),
    /**
     * A null identifier makes hasIdentifier true for any input, so GENERIC accepts any
     * 16-character number.
     */
    GENERIC(
            AllowedLengths.getSixteenDigitLengths(),
            LeadingSpaceIndices.getStandardIndices(),
            R.drawable.ic_credit_generic,
            null
    );

    //region ========== Allowed Digit Lengths
    public static class AllowedLengths {

        /**
         * The getters return these arrays themselves, so a write through one changes every card
         * type that shares it.
         */
        private final static int[]    STANDARD_16 = new int[] {16};
        private final static int[]    STANDARD_15 = new int[] {15};
        /**
         * Visa allows 13 or 16 digits, so getMaxLength() returns 16.
         */
        private final static int[]    VISA        = new int[] {13, 16};

        private AllowedLengths() {
        }

        @NonNull
        public static int[] getSixteenDigitLengths() {
            return STANDARD_16;
        }

        @NonNull
        public static int[] getFifteenDigitLengths() {
            return STANDARD_15;
        }

        @NonNull
        public static int[] getVisaLengths() {
            return VISA;
        }

    }
    //endregion

    //region ========== Card Number Display Indices

    /**
     * Contains the "leading space" indices for various formatting options.
     */
    public static class LeadingSpaceIndices {

        /**
         * Indices of the characters that get a leading space. With STANDARD, 16 digits show as
         * groups of 4-4-4-4; with AMEX, 15 digits show as 4-6-5.
         */
        private final static int[]    STANDARD    = new int[] {4, 8, 12};
        private final static int[]    AMEX        = new int[] {4, 10};

        private LeadingSpaceIndices() {
        }

        @NonNull
        public static int[] getStandardIndices() {
            return STANDARD;
        }

        @NonNull
        public static int[] getAmexIndices() {
            return AMEX;
        }
    }
    //endregion

    //region ========== Identifiers
    public interface Identifier {

        /**
         * Checks if {@code editable} matches {@code this} {@link CreditCard}.
         @param editable The {@link Editable} containing most, if not all, of a Credit Card number.
         @return {@code true} if {@code editable} matches {@code this} {@link CreditCard}; otherwise {@code false}.
         */
        boolean matches(@NonNull Editable editable);
    }

    public static class MastercardIdentifier implements Identifier {

        private MastercardIdentifier() {
        }

        @Override
        public boolean matches(@NonNull final Editable editable) {
            // Every identifier classifies the full raw text via DirectoryServer, then compares the
            // result to its own type.
            DirectoryServer.CARD_TYPES cardType = DirectoryServer.Companion.cardTypeForCard(editable.toString());
            return cardType == DirectoryServer.CARD_TYPES.MASTERCARD;
        }
    }

    public static class VisaIdentifier implements Identifier {

        private VisaIdentifier() {
        }

        @Override
        public boolean matches(@NonNull final Editable editable) {
            DirectoryServer.CARD_TYPES cardType = DirectoryServer.Companion.cardTypeForCard(editable.toString());
            return cardType == DirectoryServer.CARD_TYPES.VISA;
        }
    }

    public static class AmexIdentifier implements Identifier {

        private AmexIdentifier() {
        }

        @Override
        public boolean matches(@NonNull final Editable editable) {
            DirectoryServer.CARD_TYPES cardType = DirectoryServer.Companion.cardTypeForCard(editable.toString());
            return cardType == DirectoryServer.CARD_TYPES.AMEX;
        }
    }

    public static class DiscoverIdentifier implements Identifier {

        private DiscoverIdentifier() {
        }

        @Override
        public boolean matches(@NonNull final Editable editable) {
            DirectoryServer.CARD_TYPES cardType = DirectoryServer.Companion.cardTypeForCard(editable.toString());
            return cardType == DirectoryServer.CARD_TYPES.DISCOVER;
        }
    }
    //endregion

    @DrawableRes
    public final  int    iconRes;

    @NonNull
    private final int[]  mAllowedLengths;

    @NonNull
    public final  int[]  leadingSpaceIndices;

    @Nullable
    private final Identifier  mIdentifier;

    CreditCard(@NonNull final int[] allowedLengths,
               @NonNull final int[] leadingSpaceIndices,
                        @DrawableRes final int iconRes,
               @Nullable final Identifier identifier) {
        this.mAllowedLengths        = allowedLengths;
        this.leadingSpaceIndices     = leadingSpaceIndices;
        this.iconRes                = iconRes;
        mIdentifier                 = identifier;
    }

    public boolean hasIdentifier(@NonNull final Editable editable) {
        return mIdentifier == null || mIdentifier.matches(editable);
    }

    public int getMaxLength() {
        // Largest allowed length, e.g. {13, 16} gives 16.
        return MathUtil.max(mAllowedLengths);
    }

    /**
     * Checks if {@code editable} matches {@code this} {@link CreditCard} and has one of its allowed lengths.
     @param editable The {@link Editable} which may or may not already conform to {@code this} {@link CreditCard}.
     @return {@code true} if {@code editable} conforms to {@code this} {@link CreditCard}; otherwise
     {@code false}.
     */
    public boolean conforms(@NonNull final Editable editable) {
        if (!hasIdentifier(editable)) {
            return false;
        }
        else {
            // Counts every character, which is why formatNumber adds spaces as spans rather than
            // as characters.
            int editableLength = editable.length();
            for (int length : mAllowedLengths) {
                if (editableLength == length) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Formats {@code editable} by placing the appropriate whitespace.
     * The {@link Editable} reference is modified and should not be reused.
     * To prevent unintended changes, a copy of the {@link Editable} is returned.
     @param editable The {@link Editable} to format.
     @return A new {@link SpannableStringBuilder} containing {@code editable} and modifications.
     */
    public CharSequence formatNumber(@NonNull final Editable editable) {
        // Removes all spans on the caller's Editable, not only earlier leading-space spans.
        editable.clearSpans();
        SpannableStringBuilder builder = new SpannableStringBuilder(editable);
        for (int index : leadingSpaceIndices) {
            // Only indices inside the text get a span; e.g. 6 digits with STANDARD get a single
            // span at index 4.
            if (builder.length() > index) {
                builder.setSpan(
                        new LeadingSpaceSpan(),
                        index,
                        index + 1,
                        0
                );
            }
        }
        return builder;
    }
}
