package com.alvotia.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CryptoUtils {
    public static int IV_LENGTH = 16;
    public static final int KEY_SIZE = 256;


    private CryptoUtils() {

    }

    public static String encryptString(String data) throws GeneralSecurityException {
        SecureBytes keyStorage = AppIdentity.primaryKey();

        SecureBytes ivStorage = new SecureBytes(randomBytes(IV_LENGTH));
        SecureBytes salt = new SecureBytes(generateRandomBytes(IV_LENGTH));
        byte[] encrypted = encryptWithMac(data.getBytes(), keyStorage, ivStorage, salt, true);

        return new String(Encoder.encode(encrypted, 2)).trim();
    }

    public static byte[] encryptAndWrapKey(byte[] data) throws IOException, GeneralSecurityException {
        SecureRandom rand = new SecureRandom();

        byte[] iv = new byte[IV_LENGTH];
        rand.nextBytes(iv);
        byte[] key = new byte[32];
        rand.nextBytes(key);
        byte[] encrypted = new BlockCipher(key, iv).encrypt(HttpUtils.deflate(data));
        Signer signer = Services.signer();


        byte[] signedKey = signer.sign(key);
        byte[] result = new byte[signedKey.length + IV_LENGTH + encrypted.length];

        System.arraycopy(signedKey, 0, result, 0, signedKey.length);
        System.arraycopy(iv, 0, result, signedKey.length, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, signedKey.length + IV_LENGTH, encrypted.length);

        return result;
    }

    public static byte[] encryptBytes(byte[] content, SecureBytes keyStorage) throws GeneralSecurityException {
        SecureBytes ivStorage = new SecureBytes(randomBytes(IV_LENGTH));

        return encryptWithIv(content, keyStorage, ivStorage);
    }


    public static String decryptString(String encrypted) throws GeneralSecurityException {
        byte[] decodedBytes = Encoder.decode(encrypted, 2);
        SecureBytes keyStorage = AppIdentity.primaryKey();
        return decryptToString(decodedBytes, keyStorage);
    }

    public static String decryptStringWithKey(String encrypted, SecureBytes keyStorage) {
        byte[] encryptedBytes = Encoder.decode(encrypted, 3);
        return decryptWithKey(encryptedBytes, keyStorage);
    }


    public static String decryptToStringDefault(byte[] encryptedBytes) {
        // Hidden strings: the same stand-in as StringDecoder, which decodes nothing.
        return StringDecoder.decryptToStringDefault(encryptedBytes);
    }

    public static String decryptToString(byte[] encrypted, SecureBytes keyStorage) throws GeneralSecurityException {
        if (encrypted == null || encrypted.length == 0) {
            throw new GeneralSecurityException("Encrypted value is null or empty");
        }

        SecureBytes prefixStorage = AppIdentity.prefixKey();

        byte[] prefix = prefixStorage.getData();
        boolean hasCorrectPrefix = false;
        if (encrypted.length >= prefix.length) {
            byte[] encryptedPrefix = Arrays.copyOfRange(encrypted, 0, prefix.length);
            hasCorrectPrefix = Arrays.equals(encryptedPrefix, prefix);
            Arrays.fill(encryptedPrefix, (byte) 0);
            prefixStorage.wipe();
        }

        byte[] decrypted;
        if (hasCorrectPrefix) {
            // The payload starts with a random block, so any IV works and that block is dropped
            byte[] iv = randomBytes(IV_LENGTH);
            encrypted = Arrays.copyOfRange(encrypted, prefixStorage.getData().length, encrypted.length);
            BlockCipher cipher = new BlockCipher(keyStorage.getData(), iv);
            encrypted = cipher.decrypt(encrypted);
            decrypted = Arrays.copyOfRange(encrypted, CryptoUtils.IV_LENGTH, encrypted.length);
            keyStorage.wipe();
        } else {
            SecureBytes ivStorage = AppIdentity.randomKey();
            BlockCipher blockCipher = new BlockCipher(keyStorage.getData(), ivStorage.getData());
            decrypted = blockCipher.decrypt(encrypted);
            ivStorage.wipe();
            keyStorage.wipe();
        }

        return new String(decrypted).trim();
    }


    public static List<String> decryptList(List<String> encryptedItems) {
        if (encryptedItems == null) return null;

        List<String> decrypted = new ArrayList<>();
        for (String encryptedItem : encryptedItems) {
            String decryptedItem = decryptSimple(encryptedItem);
            decrypted.add(decryptedItem);
        }

        return decrypted;
    }

    public static Map<String, String> decryptMap(Map<String, String> encryptedMap) {
        if (encryptedMap == null) return null;

        Map<String, String> decrypted = new HashMap<>();
        for (Map.Entry<String, String> entry : encryptedMap.entrySet()) {
            String decryptedKey = decryptSimple(entry.getKey());
            String decryptedValue = decryptSimple(entry.getValue());
            decrypted.put(decryptedKey, decryptedValue);
        }

        return decrypted;
    }

    public static <T extends Collection<String>> void decryptAll(T encryptedList, T decryptedList) throws GeneralSecurityException {
        decryptedList.clear();
        for (String data : encryptedList) {
            decryptedList.add(decryptString(data));
        }
    }


    public static byte[] randomBytes(int size) throws GeneralSecurityException {
        return generateRandomBytes(size);
    }

    public static byte[] encryptWithIv(byte[] content, SecureBytes keyStorage, SecureBytes ivStorage) throws GeneralSecurityException {
        BlockCipher cipher = new BlockCipher(keyStorage.getData(), ivStorage.getData());
        byte[] encrypted = cipher.encrypt(content);
        encrypted = concat(ivStorage.getData(), encrypted);

        keyStorage.wipe();
        ivStorage.wipe();

        return encrypted;
    }

    public static byte[] encryptWithMac(byte[] encrypted, SecureBytes keyStorage, SecureBytes ivStorage, SecureBytes macStorage, boolean withMac) throws GeneralSecurityException {
        BlockCipher cipher = new BlockCipher(keyStorage.getData(), ivStorage.getData());
        byte[] result = cipher.encrypt(concat(macStorage.getData(), encrypted));
        if (withMac) {
            SecureBytes prefixStorage = AppIdentity.prefixKey();
            result = concat(prefixStorage.getData(), result);
            prefixStorage.wipe();
        }

        keyStorage.wipe();
        ivStorage.wipe();
        macStorage.wipe();
        return result;
    }

    private static byte[] concat(byte[] array1, byte[] array2) throws GeneralSecurityException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            buffer.write(array1);
            buffer.write(array2);
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static String encryptSimple(String data) throws GeneralSecurityException {
        SecureBytes keyStorage = AppIdentity.primaryKey();
        byte[] encrypted = encryptBytes(data.getBytes(), keyStorage);

        return new String(Encoder.encode(encrypted, 2)).trim();
    }

    public static String decryptSimple(String encrypted) {
        byte[] encryptedBytes = Encoder.decode(encrypted, 3);
        SecureBytes keyStorage = AppIdentity.primaryKey();
        return decryptWithKey(encryptedBytes, keyStorage);
    }

    public static String decryptWithKey(byte[] encrypted, SecureBytes keyStorage) {
        byte[] iv = Arrays.copyOfRange(encrypted, 0, IV_LENGTH);
        encrypted = Arrays.copyOfRange(encrypted, IV_LENGTH, encrypted.length);

        BlockCipher ciphereSimple = new BlockCipher(keyStorage.getData(), iv);
        byte[] decrypted = ciphereSimple.decrypt(encrypted);
        keyStorage.wipe();
        return new String(decrypted).trim();
    }


    public static List<String> encryptList(List<String> items) throws GeneralSecurityException {
        if (items == null) {
            return null;
        }

        List<String> encrypted = new ArrayList<>();
        for (String item : items) {
            String encryptedItem = encryptSimple(item);
            encrypted.add(encryptedItem);
        }

        return encrypted;
    }

    public static Map<String, String> encryptMap(Map<String, String> items) throws GeneralSecurityException {
        if (items == null) return null;

        Map<String, String> encrypted = new HashMap<>();
        for (Map.Entry<String, String> entry : items.entrySet()) {
            String encryptedKey = encryptSimple(entry.getKey());
            String encryptedValue = encryptSimple(entry.getValue());
            encrypted.put(encryptedKey, encryptedValue);
        }

        return encrypted;
    }

    public static <T extends Collection<String>> void encryptAll(T decryptedList, T encryptedList) throws GeneralSecurityException {
        encryptedList.clear();
        for (String data : decryptedList) {
            encryptedList.add(encryptString(data));
        }
    }

    public static byte[] decryptAndUnwrapKey(byte[] bytes) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(bytes, 0, iv, 0, IV_LENGTH);

        byte[] encryptedInfo = new byte[bytes.length - IV_LENGTH];
        System.arraycopy(bytes, IV_LENGTH, encryptedInfo, 0, bytes.length - IV_LENGTH);

        byte[] secret = Encoder.decode(AppIdentity.macSecret(), 0);
        BlockCipher blockCipher = new BlockCipher(secret, iv);
        byte[] decrypted = blockCipher.decrypt(encryptedInfo);

        byte[] signature = new byte[256];
        System.arraycopy(decrypted, 0, signature, 0, 256);

        int resultSize = decrypted.length - 256;
        byte[] result = new byte[resultSize];
        System.arraycopy(decrypted, 256, result, 0, resultSize);

        Verifier verifier = Services.verifier();

        if (!verifier.verify(result, signature)) {
            throw new GeneralSecurityException();
        }

        return HttpUtils.inflate(result);
    }


    public static byte[] generateRandomBytes(int size) throws GeneralSecurityException {
        DigestEngine digestEngine = new DigestEngine();
        if (digestEngine.getBlockSize() < size) {
            throw new GeneralSecurityException("Invalid block size. Max: " + digestEngine.getBlockSize());
        }

        byte[] salt = UUID.randomUUID().toString().getBytes();
        digestEngine.update(salt);
        return Arrays.copyOfRange(digestEngine.digest(), 0, size);
    }
}
