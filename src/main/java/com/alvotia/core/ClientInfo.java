package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Immutable client description; every field may be null.
 */
public class ClientInfo {

	private final String packageName;
	private final String versionName;
	private final String signature;
	private final Integer versionCode;

	private ClientInfo(Builder builder) {
		this.packageName = Builder.getPackageName(builder);
		this.versionName = Builder.getVersionName(builder);
		this.signature = Builder.getSignature(builder);
		this.versionCode = Builder.getVersionCode(builder);
	}

	public String getSignature() {
		return this.signature;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public Integer getVersionCode() {
		return this.versionCode;
	}

	/**
	 * Null-safe comparison over all four fields, consistent with hashCode, so two instances with
	 * all fields null are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ClientInfo that = (ClientInfo) o;

		if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null) return false;
		if (versionName != null ? !versionName.equals(that.versionName) : that.versionName != null) return false;
		if (signature != null ? !signature.equals(that.signature) : that.signature != null) return false;
		return versionCode != null ? versionCode.equals(that.versionCode) : that.versionCode == null;
	}

	/**
	 * Uses the 31 multiplier over the same four fields, with null hashing as 0, for example
	 * all-null gives 0.
	 */
	@Override
	public int hashCode() {
		int result = packageName != null ? packageName.hashCode() : 0;
		result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
		result = 31 * result + (signature != null ? signature.hashCode() : 0);
		result = 31 * result + (versionCode != null ? versionCode.hashCode() : 0);
		return result;
	}

	public String getVersionName() {
		return this.versionName;
	}

	/**
	 * Inherits the identity-based Object text, so two equal instances may print differently.
	 */
	@Override
	@NonNull
	public String toString() {
		return super.toString();
	}

	/**
	 * Unvalidated builder; build may be called with nothing set, giving an all-null instance.
	 */
	public static class Builder {

		private String packageName;
		private String versionName;
		private String signature;
		private Integer versionCode;

		public Builder setVersionCode(Integer value) {
			this.versionCode = value;
			return this;
		}

		public Builder setPackageName(String value) {
			this.packageName = value;
			return this;
		}

		public Builder setVersionName(String value) {
			this.versionName = value;
			return this;
		}

		public Builder setSignature(String value) {
			this.signature = value;
			return this;
		}

		public ClientInfo build() {
			return new ClientInfo(this);
		}

		/**
		 * Static getters let the private constructor read the builder's private fields.
		 */
		public static String getSignature(Builder builder) {
			return builder.signature;
		}

		public static String getPackageName(Builder builder) {
			return builder.packageName;
		}

		public static String getVersionName(Builder builder) {
			return builder.versionName;
		}

		public static Integer getVersionCode(Builder builder) {
			return builder.versionCode;
		}
	}

}
