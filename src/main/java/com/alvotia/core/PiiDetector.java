package com.alvotia.core;

import java.util.regex.Pattern;

/**
 * Spots personally identifiable values (e-mail addresses, civil registration numbers) passed
 * where an opaque identifier is expected.
 */
public final class PiiDetector {
    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    /** A civil registration number written with its usual separators, e.g. 123.456.789-09. */
    private static final Pattern FORMATTED_ID = Pattern.compile(
            "\\d{3}\\.\\d{3}\\.\\d{3}-\\d{2}|\\d{2}\\.\\d{3}\\.\\d{3}/\\d{4}-\\d{2}");
    private static final Pattern DIGITS_ONLY = Pattern.compile("\\d{9,14}");
    private static final Pattern CONTAINS_AT = Pattern.compile(".+@.+");

    private PiiDetector() {}

    /** True when the whole value is an e-mail address or a formatted or check-digit-valid id number. */
    public static boolean isPii(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        return EMAIL.matcher(trimmed).matches()
                || FORMATTED_ID.matcher(trimmed).matches()
                || (trimmed.length() == 11 && DIGITS_ONLY.matcher(trimmed).matches() && hasValidCheckDigits(trimmed));
    }

    /** True when the value looks like it may carry personal data: a long run of digits or an '@'. */
    public static boolean mayBePii(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        return DIGITS_ONLY.matcher(trimmed).matches() || CONTAINS_AT.matcher(trimmed).matches();
    }

    /** Mod-11 check of an 11-digit registration number (two trailing check digits). */
    private static boolean hasValidCheckDigits(String digits) {
        boolean allSame = true;
        for (int i = 1; i < digits.length(); i++) {
            if (digits.charAt(i) != digits.charAt(0)) {
                allSame = false;
                break;
            }
        }
        if (allSame) {
            return false;
        }
        for (int check = 9; check <= 10; check++) {
            int sum = 0;
            for (int i = 0; i < check; i++) {
                sum += (digits.charAt(i) - '0') * (check + 1 - i);
            }
            int expected = (sum * 10) % 11;
            if (expected == 10) {
                expected = 0;
            }
            if (expected != digits.charAt(check) - '0') {
                return false;
            }
        }
        return true;
    }
}
