package com.alvotia.core;

/**
 * The transmission part of the common SDK graph, served by ServiceLocator.getTransmissionCoordinator().
 * No caller uses a member of it.
 */
public interface TransmissionCoordinator {
}
