package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Locale;

public class InputValidator {

	private static final int MIN_LENGTH = 3;
	private static final int MAX_LENGTH = 254;

	public static boolean isValidLength(@NonNull final String value) {
		return value.length() >= MIN_LENGTH
				&& value.length() <= MAX_LENGTH
				&& value.matches(AppIdentity.getGenericPattern());
	}

	public static boolean isValidIdentifier(final String value) {
		return value != null && (matchesAnyPattern(value) || isNumeric(value));
	}

	public static boolean isValidPlate(@NonNull final String value) {
		return value.replaceAll(" ", "").toUpperCase(Locale.getDefault()).matches(AppIdentity.getPlatePattern());
	}

	public static boolean isNumeric(@NonNull final String value) {
		return value.matches(AppIdentity.getNumericPattern());
	}

	public static boolean isValidCpf(@NonNull final String value) {
		return CpfValidator.isValid(value);
	}

	public static boolean matchesAnyPattern(@NonNull final String value) {
		return value.matches(AppIdentity.getEmailPattern())
				|| value.matches(AppIdentity.getPhonePattern())
				|| value.matches(AppIdentity.getUrlPattern())
				|| value.matches(AppIdentity.getIpPattern());

	}

	public static boolean isValidAny(final String value) {
		return value != null
				&& (isValidCpf(value) || isValidLength(value) || isValidPlate(value));
	}


	public static class CpfValidator {

		private static final int BASE_LENGTH = 9;
		private static final int MAX_WEIGHT = 10;

		private CpfValidator() {
		}

		private static String extractDigits(@NonNull final String value) {
			final StringBuilder digitsOnly = new StringBuilder();
			char c;
			for (final char aValue : value.toCharArray()) {
				c = aValue;
				if (Character.isDigit(c)) {
					digitsOnly.append(c);
				}
			}
			return digitsOnly.toString();
		}

		private static int digitValue(final char cpfDigit) {
			return cpfDigit - '0';
		}

		private static String computeCheckDigit(@NonNull final String digits, int weight) {
			final char[] cpfDigits = digits.toCharArray();
			int sum = 0;
			int digit;

			for (final char cpfDigit : cpfDigits) {
				digit = digitValue(cpfDigit);
				sum += digit * weight;
				weight--;
				if (weight < 2) {
					weight = 9;
				}
			}

			int result = sum % 11;
			if (result < 2) {
				result = 0;
			} else {
				result = 11 - result;
			}

			return Integer.toString(result);
		}

		public static boolean isValid(final String value) {
			return validateDigits(value);
		}

		private static boolean validateDigits(final String value) {
			return validateCpf(value);
		}

		private static boolean allSameDigits(@NonNull final String value) {
			boolean same = true;
			final char firstDigit = value.charAt(0);
			for (int i = 1; i < value.length(); i++) {
				if (firstDigit != value.charAt(i)) {
					same = false;
					break;
				}
			}
			return same;
		}

		private static boolean validateCpf(@NonNull final String value) {

			if (!value.matches(AppIdentity.getCpfPattern())) {
				return false;
			}
			final String digits = extractDigits(value);
			if (allSameDigits(digits)) {
				return false;
			}
			String expected = digits.substring(0, BASE_LENGTH);
			expected += computeCheckDigit(expected, MAX_WEIGHT);
			expected += computeCheckDigit(expected, MAX_WEIGHT + 1);

			return digits.equals(expected);
		}
	}
}
