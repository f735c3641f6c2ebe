package com.alvotia.core;

public final class Constants extends SdkIdentifiers {
    public static final String VALUE_ONE    = StringDecoder.decode(new byte[]{});
    public static final String VALUE_TWO       = StringDecoder.decode(new byte[]{});
    public static final String VALUE_THREE    = StringDecoder.decode(new byte[]{});

    public static final String BILLING_TYPE = StringDecoder.decode(new byte[]{});
    public static final String SHIPPING_TYPE = StringDecoder.decode(new byte[]{});
    public static final String HOME_TYPE = StringDecoder.decode(new byte[]{});

    public static final Tokens tokens = new Tokens();

    /**
     * Intent actions. The geofence, activity recognition and activity transition actions are the
     * tokens that GeofenceManager2 and SyncManager match those intents against; the location job's
     * token is the location module's own (H), as LocationJobScheduler2's job has it. The visits
     * predictor's alarm and recovery alarm take the free tokens the receiver forwards (D, F).
     */
    public static class OpaqueTokens extends SdkIdentifiers.OpaqueTokens {
        public static String geofenceTransitionAction() {
            return opaqueTokenA();
        }

        public static String activityTransitionAction() {
            return opaqueTokenE();
        }

        public static String activityRecognitionAction() {
            return opaqueTokenB();
        }

        public static String visitsPredictorAction() {
            return opaqueTokenD();
        }

        public static String visitsPredictorRecoveryAction() {
            return opaqueTokenF();
        }

        public static String locationRecoveryAction() {
            return StringDecoder.decryptToStringDefault(new byte[]{});
        }

        public static String gpsScanAction() {
            return StringDecoder.decryptToStringDefault(new byte[]{});
        }

        public static String visitsNetworkAvailableAction() {
            return StringDecoder.decryptToStringDefault(new byte[]{});
        }

        public static String opaqueToken() {
            return opaqueTokenH();
        }
    }

    /**
     * Alarm actions of the visits predictor (LocationAlarmScheduler).
     */
    public static final class Tokens {
        public String alarmAction() {
            return OpaqueTokens.visitsPredictorAction();
        }

        public String recoveryAlarmAction() {
            return OpaqueTokens.visitsPredictorRecoveryAction();
        }
    }

    public static class Actions {
        public static String startAction() {
            return StringDecoder.decryptToStringDefault(new byte[]{});
        }

        public static String startServiceAction() {
            return StringDecoder.decryptToStringDefault(new byte[]{});
        }
    }
}
