package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.UUID;

public class DeviceIdentity {

	private final SessionConfig signature;
	private final SignalBatch token;
	private final TimedSignals environment;
	private final EventBatch location;
	private final TimedFlags carrier;
	private final ScanConfig origin;
	@NonNull
	private final String uuid;
	private final long createdAt;
	private final long expiresAt;

	private DeviceIdentity(DeviceIdentityBuilder builder) {
		uuid = builder.uuid != null ? builder.uuid : UUID.randomUUID().toString();
		signature = builder.signature;
		token = builder.token;
		environment = builder.environment;
		location = builder.location;
		carrier = builder.carrier;
		origin = builder.origin;
		createdAt = builder.createdAt;
		expiresAt = builder.expiresAt;
	}

	@Override
	@NonNull
	public String toString() {
		return super.toString();
	}

	public boolean hasSignature() {
		return signature != null;
	}

	public boolean matches(DeviceIdentity another) {
		return another != null && hasToken() && token.equals(another.getToken())
				&& hasSignature() && signature.equals(another.getSignature());
	}

	public boolean hasToken() {
		return token != null;
	}

	public SignalBatch getToken() {
		return token;
	}

	public boolean hasIdentity() {
		return hasSignature() || hasToken();
	}

	public boolean hasSameUuid(DeviceIdentity another) {
		return another != null && uuid.equals(another.getUuid());
	}

	public boolean hasEnvironment() {
		return environment != null;
	}

	public boolean isComplete() {
		return hasSignature() && hasToken() && location != null && origin != null
				&& hasEnvironment() && carrier != null;
	}

	public long getExpiresAt() {
		return expiresAt;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public EventBatch getLocation() {
		return location;
	}

	public TimedFlags getCarrier() {
		return carrier;
	}

	public ScanConfig getOrigin() {
		return origin;
	}

	@NonNull
	public String getUuid() {
		return uuid;
	}

	public boolean isEmpty() {
		return !(hasSignature() || hasToken() || location != null || origin != null || hasEnvironment()
				|| carrier != null);
	}

	public TimedSignals getEnvironment() {
		return environment;
	}

	public SessionConfig getSignature() {
		return signature;
	}

	public DeviceIdentityBuilder toBuilder() {
		return new DeviceIdentityBuilder()
				.setUuid(uuid)
				.setSignature(signature)
				.setToken(token)
				.setEnvironment(environment)
				.setLocation(location)
				.setCarrier(carrier)
				.setOrigin(origin)
				.setCreatedAt(createdAt)
				.setExpiresAt(expiresAt);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DeviceIdentity that = (DeviceIdentity) o;

		if (createdAt != that.createdAt) return false;
		if (expiresAt != that.expiresAt) return false;
		if (!uuid.equals(that.uuid)) return false;
		if (signature != null ? !signature.equals(that.signature) : that.signature != null)
			return false;
		if (token != null ? !token.equals(that.token) : that.token != null) return false;
		if (environment != null ? !environment.equals(that.environment) : that.environment != null)
			return false;
		if (location != null ? !location.equals(that.location) : that.location != null)
			return false;
		if (carrier != null ? !carrier.equals(that.carrier) : that.carrier != null)
			return false;
		return origin != null ? origin.equals(that.origin) : that.origin == null;
	}

	@Override
	public int hashCode() {
		int result = uuid.hashCode();
		result = 31 * result + (signature != null ? signature.hashCode() : 0);
		result = 31 * result + (token != null ? token.hashCode() : 0);
		result = 31 * result + (environment != null ? environment.hashCode() : 0);
		result = 31 * result + (location != null ? location.hashCode() : 0);
		result = 31 * result + (carrier != null ? carrier.hashCode() : 0);
		result = 31 * result + (origin != null ? origin.hashCode() : 0);
		result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
		result = 31 * result + (int) (expiresAt ^ (expiresAt >>> 32));
		return result;
	}

	public static class DeviceIdentityBuilder {

		private SessionConfig signature;
		private SignalBatch token;
		private TimedSignals environment;
		private EventBatch location;
		private TimedFlags carrier;
		private ScanConfig origin;
		private String uuid;
		private long createdAt;
		private long expiresAt;

		public DeviceIdentityBuilder setSignature(SessionConfig signature) {
			this.signature = signature;
			return this;
		}

		public DeviceIdentityBuilder setToken(SignalBatch token) {
			this.token = token;
			return this;
		}

		public DeviceIdentityBuilder setEnvironment(TimedSignals environment) {
			this.environment = environment;
			return this;
		}

		public DeviceIdentityBuilder setLocation(EventBatch location) {
			this.location = location;
			return this;
		}

		public DeviceIdentityBuilder setCarrier(TimedFlags carrier) {
			this.carrier = carrier;
			return this;
		}

		public DeviceIdentityBuilder setOrigin(ScanConfig origin) {
			this.origin = origin;
			return this;
		}

		public DeviceIdentityBuilder setUuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public DeviceIdentityBuilder setCreatedAt(long createdAt) {
			this.createdAt = createdAt;
			return this;
		}

		public DeviceIdentityBuilder setExpiresAt(long expiresAt) {
			this.expiresAt = expiresAt;
			return this;
		}

		public DeviceIdentity build() {
			return new DeviceIdentity(this);
		}

	}
}
