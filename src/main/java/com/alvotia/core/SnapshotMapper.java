package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SnapshotMapper {

    public static Map<String, Serializable> toFilteredMap(DeviceReport2 report) {
        Map<String, Serializable> dataIn = toMap(report);

        dataIn.remove(ApiKeys4.textKey09);
        dataIn.remove(ApiKeys4.textKey10);
        dataIn.remove(ApiKeys4.textKey11);
        dataIn.remove(ApiKeys4.textKey12);
        dataIn.remove(ApiKeys4.textKey14);
        dataIn.remove(ApiKeys4.textKey15);
        dataIn.remove(ApiKeys4.textKey16);
        dataIn.remove(ApiKeys4.textKey17);
        dataIn.remove(ApiKeys4.textKey20);
        dataIn.remove(ApiKeys4.textKey19);

        return dataIn;
    }

    public static Map<String, Serializable> toMap(DeviceReport2 report) {
        Map<String, Serializable> dataIn = new HashMap<>();

        if (report != null) {
            // Values that fail to encrypt are left out of the map.
            try {
                dataIn.put(ApiKeys4.textKey01,
                           (Serializable) (report.getTextKey01() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey01())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey02,
                           (Serializable) (report.getTextKey02() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey02())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey22,
                           (Serializable) (report.getTextKey22() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey22())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey24,
                           (Serializable) (report.getTextKey24() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey24())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey23,
                           (Serializable) (report.getTextKey23() != null ? new HashMap<>(
                                   CryptoUtils.encryptMap(report.getTextKey23())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey26,
                           (Serializable) (report.getTextKey26() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey26())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey27,
                           (Serializable) (report.getTextKey27() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey27())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey06,
                           (Serializable) (report.getTextKey06() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey06())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey30,
                           report.getTextKey30() != null ? CryptoUtils.encryptSimple(
                                   report.getTextKey30()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey32,
                           (Serializable) (report.getTextKey32() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey32())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey33,
                           (Serializable) (report.getTextKey33() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey33())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey34,
                           (Serializable) (report.getTextKey34() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey34())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey35,
                           (Serializable) (report.getTextKey35() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey35())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey36,
                           (Serializable) (report.getTextKey36() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey36())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey37,
                           (Serializable) (report.getTextKey37() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey37())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey39,
                           (Serializable) (report.getTextKey39() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey39())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey51,
                           (Serializable) (report.getTextKey51() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey51())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                dataIn.put(ApiKeys4.textKey52,
                           (Serializable) (report.getTextKey52() != null ? new ArrayList<>(
                                   CryptoUtils.encryptList(report.getTextKey52())) : null));
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      KeyConstants3.KEY_ALPHA,
                                      report.getKeyAlpha() != null ? CryptoUtils.encryptSimple(
                                              report.getKeyAlpha()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey40,
                                      report.getTextKey40() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey40()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey41,
                                      report.getTextKey41() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey41()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey42,
                                      report.getTextKey42() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey42()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey43,
                                      report.getTextKey43() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey43()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey44,
                                      report.getTextKey44() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey44()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey47,
                                      report.getTextKey47() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey47()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey45,
                                      report.getTextKey45() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey45()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey46,
                                      report.getTextKey46() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey46()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey48,
                                      report.getTextKey48() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey48()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey50,
                                      report.getTextKey50() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey50()) : null);
            } catch (GeneralSecurityException ignore) { }

            try {
                MapUtils.putIfNotNull(dataIn,
                                      ApiKeys4.textKey49,
                                      report.getTextKey49() != null ? CryptoUtils.encryptSimple(
                                              report.getTextKey49()) : null);
            } catch (GeneralSecurityException ignore) { }

            if (report.getTextKey07() != null)
                dataIn.put(ApiKeys4.textKey07, new ArrayList<Serializable>(report.getTextKey07()));

            if (report.getTextKey03() != null)
                dataIn.put(ApiKeys4.textKey03, new ArrayList<Serializable>(report.getTextKey03()));

            if (report.getTextKey04() != null)
                dataIn.put(ApiKeys4.textKey04, new ArrayList<Serializable>(report.getTextKey04()));

            if (report.getTextKey05() != null)
                dataIn.put(ApiKeys4.textKey05, new ArrayList<Serializable>(report.getTextKey05()));

            if (report.getTextKey20() != null)
                dataIn.put(ApiKeys4.textKey20, new ArrayList<Serializable>(report.getTextKey20()));

            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey08, report.getTextKey08());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey09, report.getTextKey09());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey10, report.getTextKey10());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey11, report.getTextKey11());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey12, report.getTextKey12());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey13, report.getTextKey13());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey14, report.getTextKey14());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey15, report.getTextKey15());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey16, report.getTextKey16());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey17, report.getTextKey17());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey18, report.getTextKey18());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey19, report.getTextKey19());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey21, TrackingRecord.toMapList(report.getTextKey21()));
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey25, report.getTextKey25());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey28, report.getTextKey28());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey29, report.getTextKey29());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey31, report.getTextKey31());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey38, report.getTextKey38());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey53, report.getTextKey53());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey54, report.getTextKey54());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey55, report.getTextKey55());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey56, report.getTextKey56());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey57, SampleRecord.toPrimaryMaps(report.getTextKey57()));
            MapUtils.putIfNotNull(dataIn, KeyConstants3.KEY_BETA, report.getKeyBeta());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey58, report.getTextKey58());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey59, report.getTextKey59());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey60, report.getTextKey60());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey61, report.getTextKey61());
            MapUtils.putIfNotNull(dataIn, ApiKeys4.textKey62, report.getTextKey62());
        }
        return dataIn;
    }

}
