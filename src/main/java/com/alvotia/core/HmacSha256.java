package com.alvotia.core;

/**
 * Keyed-hash message authentication code (HMAC) over a 64-byte block.
 */
public class HmacSha256 {

    private static final int BLOCK_SIZE = 64;//bytes

    private static final byte[] innerPad = new byte[BLOCK_SIZE];
    private static final byte[] outerPad = new byte[BLOCK_SIZE];

    static {
        for (int i = 0; i < BLOCK_SIZE; i++) {
            innerPad[i] = 0x36;//00110110
            outerPad[i] = 0x5C;//01011100
        }
    }

    private final Sha256Digest digest;
    private final byte[] key;

    public HmacSha256(byte[] key) {
        this.key = key;
        this.digest = new Sha256Digest();
        this.digest.update(
                ByteArrays.xor(innerPad, normalizeKey(key))
        );
    }

    /**
     * <ol>
     * <li>Make sure the key is 64 bytes.</li>
     * <li>If the key's length is greater than 64 bytes, hash the key using the hashing function.</li>
     * <li>If the key's length is less than 64 bytes, pad the key to 64 bytes.</li>
     * </ol>
     */
    private byte[] normalizeKey(byte[] key) {
        byte[] byteKey = new byte[BLOCK_SIZE];
        byte[] k = key;

        if (k.length > BLOCK_SIZE) {
            Sha256Digest digest = new Sha256Digest();
            digest.update(k);
            k = digest.digest();
        }

        if (k.length < BLOCK_SIZE) {
            byte[] padding = new byte[BLOCK_SIZE - k.length];
            for (int i = 0; i < padding.length; i++) {
                padding[i] = 0x00;
            }
            byteKey = ByteArrays.concat(k, padding);
        }

        return k.length == BLOCK_SIZE ? k : byteKey;
    }

    public byte[] doFinal() {
        Sha256Digest oDigest = new Sha256Digest();
        oDigest.update(
                ByteArrays.concat(
                        ByteArrays.xor(outerPad, normalizeKey(this.key)),
                        this.digest.digest()
                )
        );
        return oDigest.digest();
    }

    public void update(byte[] message) {
        this.digest.update(message);
    }

}
