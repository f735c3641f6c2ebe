package com.alvotia.core;

public final class ConfigKeys12 {

	public static final String FIRST_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	public static final String SECOND_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	public static final String THIRD_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
}
