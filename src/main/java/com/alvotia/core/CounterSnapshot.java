package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.SortedMap;

public class CounterSnapshot implements Signal {
	private final Integer code;
	private final String label;
	private final SortedMap<Integer, Integer> counts;

	private CounterSnapshot(CounterBuilder builder) {
		code = builder.code;
		label = builder.label;
		counts = builder.counts;
	}

	public SortedMap<Integer, Integer> getCounts() {
		return counts;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CounterSnapshot that = (CounterSnapshot) o;
		if (code != null ? !code.equals(that.code) : that.code != null) {
			return false;
		}
		if (label != null ? !label.equals(that.label) : that.label != null) {
			return false;
		}
		return counts != null ? counts.equals(that.counts) : that.counts == null;
	}

	@Override
	public int hashCode() {
		int result = code != null ? code.hashCode() : 0;
		result = 31 * result + (label != null ? label.hashCode() : 0);
		result = 31 * result + (counts != null ? counts.hashCode() : 0);
		return result;
	}

	public Integer getCode() {
		return code;
	}

	@Override
	@NonNull
	public String toString() {
		return super.toString();
	}

	public static class CounterBuilder {
		private SortedMap<Integer, Integer> counts;
		private Integer code;
		private String label;

		public CounterBuilder setCode(Integer value) {
			code = value;
			return this;
		}

		public CounterBuilder setLabel(String value) {
			label = value;
			return this;
		}

		public CounterBuilder setCounts(SortedMap<Integer, Integer> value) {
			counts = value;
			return this;
		}

		public CounterSnapshot build() {
			return new CounterSnapshot(this);
		}
	}
}
