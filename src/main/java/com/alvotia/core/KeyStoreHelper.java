package com.alvotia.core;

import androidx.annotation.NonNull;

import java.security.cert.Certificate;

import javax.crypto.SecretKey;

public interface KeyStoreHelper {
  void clearAll();

  void loadStore();

  void createKey(@NonNull KeyParams keyParams) throws SensorException;

  boolean containsAlias(@NonNull String keyAlias);

  void deleteKey(@NonNull String keyAlias);

  SecretKey getSecretKey(@NonNull String keyAlias);

  Certificate[] getCertificateChain(@NonNull String keyAlias);
}
