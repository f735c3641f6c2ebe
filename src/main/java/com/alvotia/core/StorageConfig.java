package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for storage configuration
 *
 * Configurações específicas para cada um dos SDKs possíveis são feitas por meio da classe {@link SdkOptions}.
 */
public class StorageConfig {

  public static final long ONE_MEGABYTE = 1024 * 1024;
  public static final long TEN_MEGABYTES = 10 * ONE_MEGABYTE;
  /**
   * Default cache buffer bytes
   */
  public static final long BUFFER_DEFAULT_BYTES = 300 * 1024;
  /**
   * Default chunk bytes
   */
  public static final int DEFAULT_CHUNK_BYTES = 30 * 1024;

  /**
   * Default compress flag
   */
  public static final boolean DEFAULT_COMPRESS_FLAG = true;
  /**
   * Default enabled flag
   */
  public static final boolean DEFAULT_ENABLED_FLAG = true;
  /**
   * Default upload flag
   */
  public static final boolean DEFAULT_UPLOAD_FLAG = true;
  /**
   * Max retries, default value
   */
  public static final int MAX_RETRIES_DEFAULT = 10;

  /**
   * Max entries, default value.
   */
  public static final int MAX_ENTRIES_DEFAULT = 500;

  /**
   * One day in milliseconds
   */
  public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

  private int maxChunkBytes;
  private long maxAgeMillis;
  private long maxCacheBytes;
  private int maxRetries;
  private long maxFileBytes;
  private int maxEntries;
  /**
   * Determines if the storage system can upload signals
   */
  public boolean uploadEnabled;
  private boolean compressEnabled;
  private long bufferBytes;
  private Map<String, SdkOptions> overrides;
  private boolean sendEnabled;


  public StorageConfig() {
    resetDefaults();
  }

  public StorageConfig(@NonNull Builder builder) {
    maxChunkBytes = builder.maxChunkBytes != null ? builder.maxChunkBytes : DEFAULT_CHUNK_BYTES;
    maxAgeMillis = builder.maxAgeMillis != null ? builder.maxAgeMillis : ONE_DAY_MILLIS;
    maxCacheBytes = builder.maxCacheBytes != null ? builder.maxCacheBytes : TEN_MEGABYTES;
    maxRetries = builder.maxRetries != null ? builder.maxRetries : MAX_RETRIES_DEFAULT;
    maxFileBytes = builder.maxFileBytes != null ? builder.maxFileBytes : ONE_MEGABYTE;
    maxEntries = builder.maxEntries != null ? builder.maxEntries : MAX_ENTRIES_DEFAULT;
    uploadEnabled = builder.uploadEnabled != null ? builder.uploadEnabled : DEFAULT_UPLOAD_FLAG;
    compressEnabled =
        builder.compressEnabled != null ? builder.compressEnabled : DEFAULT_ENABLED_FLAG;
    bufferBytes = builder.bufferBytes != null ? builder.bufferBytes : BUFFER_DEFAULT_BYTES;
    overrides = builder.overrides != null ? builder.overrides : new HashMap<String, SdkOptions>();
    sendEnabled = builder.sendEnabled != null ? builder.sendEnabled : DEFAULT_ENABLED_FLAG;
  }

  /**
   * @return Determines if the upload to BackEnd are allowed
   */
  public boolean getSendEnabled() {
    return sendEnabled;
  }

  /**
   * Max entries number.
   *
   * @return maximum entries.
   */
  public int getMaxEntries() {
    return maxEntries;
  }

  /**
   * Determines if the storage system can upload signals for the given SDK
   *
   * @return determines if the storage system can upload or not
   */
  public boolean isUploadAllowedFor(String sdkName) {
    if (overrides != null) {
      SdkOptions options = overrides.get(sdkName);
      if (options != null) {
        return options.getVerbose();
      }
    }
    return SdkOptions.defaultVerbose;
  }

  /**
   * Determines if the storage system can upload signals to BackEnd
   *
   * @return true if upload is enabled
   */
  public boolean getUploadEnabled() {
    return uploadEnabled;
  }

  /**
   * Getter for overrides
   *
   * @return overrides
   */
  public Map<String, SdkOptions> getOverrides() {
    return overrides;
  }

  /**
   * Sets overrides
   *
   * @param overrides
   */
  public void setOverrides(Map<String, SdkOptions> overrides) {
    this.overrides = overrides;
  }

  /**
   * Determines if the storage system can compress the entries to be sent
   *
   * @return determines if the storage system can compress or not entries
   */
  public boolean isCompressAllowedFor(String sdkName) {
    if (overrides != null) {
      SdkOptions options = overrides.get(sdkName);
      if (options != null) {
        return options.getStrict();
      }
    }
    return SdkOptions.defaultStrict;
  }

  /**
   * Reset to default configuration.
   */
  public void resetDefaults() {
    maxChunkBytes = DEFAULT_CHUNK_BYTES;
    maxAgeMillis = ONE_DAY_MILLIS;
    maxCacheBytes = TEN_MEGABYTES;
    maxRetries = MAX_RETRIES_DEFAULT;
    maxFileBytes = ONE_MEGABYTE;
    maxEntries = MAX_ENTRIES_DEFAULT;
    uploadEnabled = DEFAULT_UPLOAD_FLAG;
    compressEnabled = DEFAULT_ENABLED_FLAG;
    bufferBytes = BUFFER_DEFAULT_BYTES;
    overrides = new HashMap<>();
    sendEnabled = DEFAULT_ENABLED_FLAG;
  }

  /**
   * @return Max file bytes value
   */
  public long getMaxFileBytes() {
    return maxFileBytes;
  }

  /**
   * Determines if the storage system can save the entry in memory before to write file.
   *
   * @return determines if the storage system can save in memory or not
   */
  public boolean isSendAllowedFor(String sdkName) {
    if (overrides != null) {
      SdkOptions options = overrides.get(sdkName);
      if (options != null) {
        return options.getCacheEnabled();
      }
    }
    return SdkOptions.defaultCacheEnabled;
  }

  /**
   * Cache bytes.
   *
   * @return buffer cache bytes.
   */
  public long getBufferBytes() {
    return bufferBytes;
  }

  /**
   * @return Determines if the SDK can compress the payload
   */
  public boolean getCompressEnabled() {
    return compressEnabled;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    StorageConfig config = (StorageConfig) o;

    if (maxChunkBytes != config.maxChunkBytes) return false;
    if (maxAgeMillis != config.maxAgeMillis) return false;
    if (maxCacheBytes != config.maxCacheBytes) return false;
    if (maxRetries != config.maxRetries) return false;
    if (maxFileBytes != config.maxFileBytes) return false;
    if (maxEntries != config.maxEntries) return false;
    if (uploadEnabled != config.uploadEnabled) return false;
    if (compressEnabled != config.compressEnabled) return false;
    if (bufferBytes != config.bufferBytes) return false;
    if (sendEnabled != config.sendEnabled) return false;
    return overrides != null ? overrides.equals(config.overrides) : config.overrides == null;
  }

  @Override public int hashCode() {
    int result = maxChunkBytes;
    result = 31 * result + (int) (maxAgeMillis ^ (maxAgeMillis >>> 32));
    result = 31 * result + (int) (maxCacheBytes ^ (maxCacheBytes >>> 32));
    result = 31 * result + maxRetries;
    result = 31 * result + (int) (maxFileBytes ^ (maxFileBytes >>> 32));
    result = 31 * result + maxEntries;
    result = 31 * result + (uploadEnabled ? 1 : 0);
    result = 31 * result + (compressEnabled ? 1 : 0);
    result = 31 * result + (overrides != null ? overrides.hashCode() : 0);
    result = 31 * result + (int) (bufferBytes ^ (bufferBytes >>> 32));
    result = 31 * result + (sendEnabled ? 1 : 0);
    return result;
  }

  /**
   * Maximum chunk bytes.
   *
   * @return maximum chunk bytes.
   */
  public int getMaxChunkBytes() {
    return maxChunkBytes;
  }

  /**
   * @param sdkName name of the sdk to override the storage properies
   * @return Verifies if a sdk is enabled
   */
  public boolean isSyncAllowedFor(String sdkName) {
    if (overrides != null) {
      SdkOptions options = overrides.get(sdkName);
      if (options != null) {
        return options.getEnabled();
      }
    }

    return SdkOptions.defaultEnabled;
  }

  /**
   * Maximum cache bytes.
   *
   * @return Maximum cache bytes
   */
  public long getMaxCacheBytes() {
    return maxCacheBytes;
  }

  /**
   * Create new Builder from this instance.
   */
  public Builder toBuilder() {
    return new Builder().setMaxChunkBytes(maxChunkBytes)
        .setMaxAgeMillis(maxAgeMillis)
        .setMaxCacheBytes(maxCacheBytes)
        .setMaxRetries(maxRetries)
        .setMaxFileBytes(maxFileBytes)
        .setMaxEntries(maxEntries)
        .setUploadEnabled(uploadEnabled)
        .setCompressEnabled(compressEnabled)
        .setBufferBytes(bufferBytes)
        .setOverrides(overrides)
        .setSendEnabled(sendEnabled);
  }

  /**
   * Maximum file age milliseconds.
   *
   * @return maximum file age milliseconds.
   */
  public long getMaxAgeMillisValue() {
    return maxAgeMillis;
  }

  /**
   * Maximum number of retries for sending a file.
   *
   * @return maximum number of retries.
   */
  public int getMaxRetries() {
    return maxRetries;
  }

  @Override @NonNull public String toString() {
    return super.toString();
  }

  /**
   * Builder for storage config.
   */
  public static class Builder {

    private Integer maxChunkBytes;
    private Long maxAgeMillis;
    private Long maxCacheBytes;
    private Integer maxRetries;
    private Long maxFileBytes;
    private Integer maxEntries;
    private Boolean uploadEnabled;
    private Boolean compressEnabled;
    private Long bufferBytes;
    private Map<String, SdkOptions> overrides;
    private Boolean sendEnabled;

    /**
     * Builds storage config with provided properties.
     *
     * @return storage config
     */
    public StorageConfig build() {
      return new StorageConfig(this);
    }

    /**
     * Set maximum chunk bytes.
     *
     * @param maxChunkBytes Maximum chunk bytes.
     * @return builder with assigned property.
     */
    public Builder setMaxChunkBytes(Integer maxChunkBytes) {
      this.maxChunkBytes = maxChunkBytes;
      return this;
    }

    /**
     * Set maximum file age milliseconds.
     *
     * @param maxAgeMillis Maximum file age milliseconds.
     * @return builder with assigned property.
     */
    public Builder setMaxAgeMillis(Long maxAgeMillis) {
      this.maxAgeMillis = maxAgeMillis;
      return this;
    }

    /**
     * Set maximum cache size in bytes.
     *
     * @param maxCacheBytes Maximum cache size in bytes
     * @return Builder with assigned property
     */
    public Builder setMaxCacheBytes(Long maxCacheBytes) {
      this.maxCacheBytes = maxCacheBytes;
      return this;
    }

    /**
     * Set maximum number of retries for sending a file.
     *
     * @param maxRetries Maximum number of retries.
     * @return builder with assigned property.
     */
    public Builder setMaxRetries(Integer maxRetries) {
      this.maxRetries = maxRetries;
      return this;
    }

    /**
     * @param maxFileBytes Max file bytes.
     * @return builder with assigned property
     */
    public Builder setMaxFileBytes(Long maxFileBytes) {
      this.maxFileBytes = maxFileBytes;
      return this;
    }

    /**
     * @param maxEntries max entries number.
     * @return builder with assigned property.
     */
    public Builder setMaxEntries(Integer maxEntries) {
      this.maxEntries = maxEntries;
      return this;
    }

    /**
     * @param uploadEnabled boolean for enable upload.
     * @return builder with assigned property.
     */
    public Builder setUploadEnabled(Boolean uploadEnabled) {
      this.uploadEnabled = uploadEnabled;
      return this;
    }

    /**
     * @param compressEnabled boolean for compress enabled
     * @return builder with assigned property.
     */
    public Builder setCompressEnabled(Boolean compressEnabled) {
      this.compressEnabled = compressEnabled;
      return this;
    }

    /**
     * Cache bytes.
     *
     * @param bufferBytes cache bytes.
     * @return builder with assigned property.
     */
    public Builder setBufferBytes(Long bufferBytes) {
      this.bufferBytes = bufferBytes;
      return this;
    }

    /**
     * @param sdks map of SdkOptions
     * @return builder with assigned property.
     */
    public Builder setOverrides(Map<String, SdkOptions> sdks) {
      this.overrides = sdks;
      return this;
    }

    /**
     * @param sendEnabled boolean for send enabled
     * @return builder with assigned property.
     */
    public Builder setSendEnabled(Boolean sendEnabled) {
      this.sendEnabled = sendEnabled;
      return this;
    }
  }
}
