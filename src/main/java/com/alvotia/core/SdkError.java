/*
 * Value object that describes an error by a category and a detail code. It is created only through
 * static factories, each of which fixes the category. getMessage maps the category to a text,
 * equals and hashCode use both ints, and two empty source-retained annotations mark which ints are
 * categories and which are codes.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SdkError implements Marker {
	
    /**
     * Categories and codes share one list of ints. The factories use 0 to 5 as categories, none()
     * uses UNKNOWN as a code, and describeSource reads 7 to 13 as codes.
     */
    public static final int NONE = 0;
    public static final int TIMEOUT = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int EXTERNAL_API = 3;
    public static final int SYSTEM_SERVICE = 4;
    public static final int SYSTEM_POLICY = 5;
    public static final int UNKNOWN = 6;
    public static final int WIFI = 7;
    public static final int GPS = 8;
    public static final int GEOFENCING = 9;
    public static final int BLUETOOTH = 10;
    public static final int ACTIVITY_RECOGNITION = 11;
    public static final int MOBILE_NETWORK = 12;
    public static final int FINGERPRINT = 13;


    @ErrorCategory
    private final int category;
    @ErrorCode
    private final int code;

    private SdkError(int category, int code) {
        this.category = category;
        this.code = code;
    }

    private SdkError() {
        // The empty error, with category NONE and code UNKNOWN. Its hash is 31 times 0 plus 6,
        // that is 6, and getMessage returns Unknown error.
        this(NONE, UNKNOWN);
    }

    public static SdkError systemService(@ErrorCode int code) {
        return new SdkError(SYSTEM_SERVICE, code);
    }

    public static SdkError none() {
        return new SdkError();
    }

    public static SdkError serviceUnavailable(int code) {
        return new SdkError(SERVICE_UNAVAILABLE, code);
    }

    public static SdkError externalApi() {
        // The code is always GEOFENCING, so the hash is 31 times 3 plus 9, that is 102.
        return new SdkError(EXTERNAL_API, GEOFENCING);
    }

    public static SdkError timeout(@ErrorCode int code) {
        return new SdkError(TIMEOUT, code);
    }

    /**
     * Maps codes 7 to 13 to short source names. Every other code, UNKNOWN included, gives Unknown.
     */
    private String describeSource() {
        String errorSource;
        switch (code) {
            case (WIFI): {
                errorSource = "Wifi";
                break;
            }
            case (GPS): {
                errorSource = "Gps";
                break;
            }
            case (GEOFENCING): {
                errorSource = "Geofencing";
                break;
            }
            case (BLUETOOTH): {
                errorSource = "Bluetooth";
                break;
            }
            case (ACTIVITY_RECOGNITION): {
                errorSource = "ActivityRecognition";
                break;
            }
            case (MOBILE_NETWORK): {
                errorSource = "MobileNetwork";
                break;
            }
            case (FINGERPRINT): {
                errorSource = "Fingerprint";
                break;
            }
            default: {
                errorSource = "Unknown";
            }
        }

        return errorSource;
    }

    public static SdkError systemPolicy(@ErrorCode int code) {
        return new SdkError(SYSTEM_POLICY, code);
    }

    public int getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SdkError error = (SdkError) o;

        if (category != error.category) return false;
        return code == error.code;
    }

    @Override
    public int hashCode() {
        // Combines category then code with the factor 31, matching the two fields equals compares.
        int result = category;
        result = 31 * result + code;
        return result;
    }

    public String getMessage() {
        String message;

        // Categories 1 to 5 each have their own text; NONE and any other value fall through to
        // Unknown error. The detail code plays no part in the message.
        switch (category) {

            case (TIMEOUT): {
                message = "Timeout";
                break;
            }
            case (SERVICE_UNAVAILABLE): {
                message = "Service Unavailable";
                break;
            }
            case (EXTERNAL_API): {
                message = "External API error";
                break;
            }
            case (SYSTEM_SERVICE): {
                message = "System service error";
                break;
            }
            case (SYSTEM_POLICY): {
                message = "System policy error";
                break;
            }
            default: {
                message = "Unknown error";
            }
        }

        return message;
    }

    public int getDetail() {
        return code;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses Object's default format, whose hex suffix comes from the overridden hashCode, so
        // equal errors print the same suffix.
        return super.toString();
    }

    /**
     * Both annotations have no members and SOURCE retention, so they only mark fields and
     * parameters for tools and don't exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE) public @interface ErrorCategory {
    }

    @Retention(RetentionPolicy.SOURCE) public @interface ErrorCode {
    }
}
