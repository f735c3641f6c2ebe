package com.alvotia.core;

public abstract class BinaryPayload {
	
	public abstract void writeInto(byte[] data, int pos);
	public abstract int getLength();
	public abstract int getTag();
	
	public byte[] toBytes() {
		byte[] buf = new byte[getLength()];
		writeInto(buf, 0);
		return buf;
	}
	
}
