package com.alvotia.core;

public interface Toggle {
	public Boolean isOn();
}
