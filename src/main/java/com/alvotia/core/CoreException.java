package com.alvotia.core;

public class CoreException extends AlvotiaException {
}
