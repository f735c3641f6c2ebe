package com.alvotia.core;

/**
 * Has no methods; types use it only to be told apart by type.
 */
public interface Marker {}
