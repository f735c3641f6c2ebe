package com.alvotia.core;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's own hidden identity values: key material, RSA moduli and exponents (decimal), detection
 * markers, command formats and validation patterns. Each is decoded on request; key material comes
 * back as a fresh SecureBytes, since callers wipe it after use.
 */
public final class AppIdentity {

    private AppIdentity() {}

    public static SecureBytes instance() {
        return new SecureBytes(StringDecoder.decode(new byte[]{}).getBytes(StandardCharsets.ISO_8859_1));
    }

    public static SecureBytes primaryKey() {
        return new SecureBytes(StringDecoder.decode(new byte[]{}).getBytes(StandardCharsets.ISO_8859_1));
    }

    public static SecureBytes prefixKey() {
        return new SecureBytes(StringDecoder.decode(new byte[]{}).getBytes(StandardCharsets.ISO_8859_1));
    }

    public static SecureBytes randomKey() {
        return new SecureBytes(StringDecoder.decode(new byte[]{}).getBytes(StandardCharsets.ISO_8859_1));
    }

    public static String validationRegex() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getKeyAlias() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String genericBrand() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String genericManufacturer() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String genericPrefix() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String sdkPrefix() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String rootPrefix() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String firstPackageMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String secondPackageMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String thirdPackageMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String fourthPackageMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String firstManufacturerMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String firstPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String secondPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String thirdPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String fourthPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String fifthPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String sixthPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String seventhPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String eighthPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String ninthPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String tenthPathMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String fourthBrandMarker() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String genuineManufacturer() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String mapsCommandFormat() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String openFilesCommandFormat() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String processStatusPathFormat() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String accessibilityExclusionLabel() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String debugMetaDataKey() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getGenericPattern() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getPlatePattern() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getNumericPattern() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getEmailPattern() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getPhonePattern() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getUrlPattern() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getIpPattern() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getCpfPattern() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String macSecret() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getAppId() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getPrimaryModulus() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getPrimaryExponent() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getSecondaryModulus() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public static String getSecondaryExponent() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }
}
