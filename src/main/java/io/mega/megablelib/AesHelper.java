package io.mega.megablelib;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device vendor's key derivation (it belongs to the ring's firmware pairing and
 * is not in this tree): the key is the security key's UTF-8 bytes in a zero-padded 16-byte block,
 * so the identify command can be built and sent; a real ring will not accept it.
 */
class AesHelper {

    private AesHelper() {
    }

    static byte[] deriveCipherKey(String securityKey) {
        byte[] key = new byte[16];
        if (securityKey != null) {
            byte[] bytes = securityKey.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, key, 0, Math.min(bytes.length, key.length));
        }
        return key;
    }
}
