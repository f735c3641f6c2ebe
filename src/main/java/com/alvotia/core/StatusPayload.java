package com.alvotia.core;

import androidx.annotation.NonNull;

public class StatusPayload implements Signal {
	private final String status;
	private final Throwable error;
	private final Long startMillis;
	private final Long endMillis;
	private final String detail;

	private StatusPayload(StatusBuilder builder) {
		status = builder.status;
		error = builder.error;
		startMillis = builder.startMillis;
		endMillis = builder.endMillis;
		detail = builder.detail;
	}

	public static StatusPayload none() {
		return builder().setStatus("none").build();
	}

	public static StatusPayload ofError(Throwable error) {
		return builder().setStatus("error").setError(error).build();
	}

	public static StatusBuilder builder() {
		return new StatusBuilder();
	}

	public Long getStartMillis() {
		return startMillis;
	}

	public String getDetail() {
		return detail;
	}

	public Long getEndMillis() {
		return endMillis;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		StatusPayload that = (StatusPayload) o;
		if (status != null ? !status.equals(that.status) : that.status != null) {
			return false;
		}
		if (startMillis != null ? !startMillis.equals(that.startMillis) : that.startMillis != null) {
			return false;
		}
		if (endMillis != null ? !endMillis.equals(that.endMillis) : that.endMillis != null) {
			return false;
		}
		if (detail != null ? !detail.equals(that.detail) : that.detail != null) {
			return false;
		}
		return error != null ? error.equals(that.error) : that.error == null;
	}

	@Override
	public int hashCode() {
		int result = status != null ? status.hashCode() : 0;
		result = 31 * result + (startMillis != null ? startMillis.hashCode() : 0);
		result = 31 * result + (endMillis != null ? endMillis.hashCode() : 0);
		result = 31 * result + (detail != null ? detail.hashCode() : 0);
		result = 31 * result + (error != null ? error.hashCode() : 0);
		return result;
	}

	public Throwable getError() {
		return error;
	}

	public String getStatus() {
		return status;
	}

	@Override
	@NonNull
	public String toString() {
		return super.toString();
	}

	public static class StatusBuilder {
		private Long endMillis;
		private String status;
		private String detail;
		private Long startMillis;
		private Throwable error;

		private StatusBuilder() {}

		public StatusBuilder setStartMillis(Long startMillis) {
			this.startMillis = startMillis;
			return this;
		}

		public StatusBuilder setDetail(String detail) {
			this.detail = detail;
			return this;
		}

		public StatusBuilder setError(Throwable error) {
			this.error = error;
			return this;
		}

		public StatusPayload build() {
			return new StatusPayload(this);
		}

		public StatusBuilder setEndMillis(Long endMillis) {
			this.endMillis = endMillis;
			return this;
		}

		public StatusBuilder setStatus(String status) {
			this.status = status;
			return this;
		}
	}
}
