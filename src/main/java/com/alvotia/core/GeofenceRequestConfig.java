/*
 * Holds an immutable set of optional geofence request settings (limit, tag, responsiveness,
 * expiration) plus a mode and a name, built through the nested Builder. The private constructor
 * copies each field from the builder through its static accessors, and toBuilder goes the other
 * way so a copy can be changed and rebuilt. Absent optional values are null, which the has*
 * methods test. equals and hashCode cover all six fields and treat two nulls as equal.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class GeofenceRequestConfig {
	private final Integer limit;
	private final String tag;
	private final Integer responsiveness;
	private final Long expiration;
	private final int mode;
	private final String name;

	private GeofenceRequestConfig(Builder builder) {
		this.name = Builder.nameOf(builder);
		this.mode = Builder.modeOf(builder);
		this.tag = Builder.tagOf(builder);
		this.limit = Builder.limitOf(builder);
		this.responsiveness = Builder.responsivenessOf(builder);
		this.expiration = Builder.expirationOf(builder);
	}

	/**
	 * Copies every field back, so toBuilder().build() equals this instance, including a null name.
	 */
	public Builder toBuilder() {
		return new Builder()
			.setName(this.name)
			.setExpiration(this.expiration)
			.setMode(this.mode)
			.setTag(this.tag)
			.setLimit(this.limit)
			.setResponsiveness(this.responsiveness);
	}

	public Integer getLimit() {
		return limit;
	}

	public boolean hasLimit() {
		return limit != null;
	}

	public Integer getResponsiveness() {
		return responsiveness;
	}

	public int getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GeofenceRequestConfig that = (GeofenceRequestConfig) o;

		if (mode != that.mode) return false;
		if (name != null ? !name.equals(that.name) : that.name != null) return false;
		if (expiration != null ? !expiration.equals(that.expiration) : that.expiration != null)
			return false;
		if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
		if (limit != null ? !limit.equals(that.limit) : that.limit != null) return false;
		return responsiveness != null ? responsiveness.equals(that.responsiveness) : that.responsiveness == null;
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields that equals compares, with null counting as 0, so equal
		// configs hash alike.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (expiration != null ? expiration.hashCode() : 0);
		result = 31 * result + mode;
		result = 31 * result + (tag != null ? tag.hashCode() : 0);
		result = 31 * result + (limit != null ? limit.hashCode() : 0);
		result = 31 * result + (responsiveness != null ? responsiveness.hashCode() : 0);
		return result;
	}

	public String getTag() {
		return tag;
	}

	public boolean hasResponsiveness() {
		return responsiveness != null;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public Long getExpiration() {
		return expiration;
	}

	@NonNull
	@Override
	public String toString() {
		// Returns Object's default text, not the field values.
		return super.toString();
	}

	public static class Builder {
		private Integer limit;
		private String tag;
		/**
		 * The name defaults to "unknown" when setName is never called. The mode defaults to 0 and
		 * the other fields to null.
		 */
		private String name = "unknown";
		private Integer responsiveness;
		private int mode;

		private Long expiration;

		/**
		 * These static accessors let the outer class's private constructor read the builder's
		 * private fields.
		 */
		public static String nameOf(Builder builder) {
			return builder.name;
		}

		public static String tagOf(Builder builder) {
			return builder.tag;
		}

		public static Integer limitOf(Builder builder) {
			return builder.limit;
		}

		public static Long expirationOf(Builder builder) {
			return builder.expiration;
		}

		public static int modeOf(Builder builder) {
			return builder.mode;
		}

		public static Integer responsivenessOf(Builder builder) {
			return builder.responsiveness;
		}

		public Builder setMode(int mode) {
			this.mode = mode;
			return this;
		}

		public Builder setResponsiveness(Integer responsiveness) {
			this.responsiveness = responsiveness;
			return this;
		}

		public Builder setExpiration(Long expiration) {
			this.expiration = expiration;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		/**
		 * Each call copies the builder's current values into a new config. Later changes to the
		 * builder do not affect configs already built, so the builder can be reused.
		 */
		public GeofenceRequestConfig build() {
			return new GeofenceRequestConfig(this);
		}

		public Builder setLimit(Integer limit) {
			this.limit = limit;
			return this;
		}

		/**
		 * Passing null replaces the "unknown" default, and the built config then has a null name.
		 */
		public Builder setName(String name) {
			this.name = name;
			return this;
		}
	}
}
