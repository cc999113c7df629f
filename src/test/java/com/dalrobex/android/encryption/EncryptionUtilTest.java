/*
 * Checks EncryptionUtil against the RSA public key bundled as a resource. The test first reads the
 * key's modulus size in bytes, the length of one RSA ciphertext block. It then expects a short
 * string to encrypt to exactly one such block, and two encryptions of the same text to differ.
 * Finally, a plaintext near the block size must be refused with the ILLEGAL_BLOCK_SIZE code.
 */
package com.dalrobex.android.encryption;

import android.util.Base64;

import com.elladex.android.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

/** EncryptionUtil with the bundled test key: one RSA block, Base64, padded afresh on every call. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionUtilTest extends AppTestBase {

    @Test
    public void encryptsWithTheBundledKey() throws Exception {
        int keyBytes;
        try (InputStream in = EncryptionUtil.class.getClassLoader().getResourceAsStream("public_key.der")) {
            byte[] der = new byte[4096];
            // A single read fills at most 4096 bytes; copyOf trims the buffer to the count
            // actually read, which is the DER key's length.
            der = Arrays.copyOf(der, in.read(der));
            // Modulus bits divided by 8: a 2048-bit key gives 256, the byte length of every RSA
            // ciphertext block for that key.
            keyBytes = ((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der))).getModulus().bitLength() / 8;
        }
        String first = EncryptionUtil.encryptString("demo1234");
        String second = EncryptionUtil.encryptString("demo1234");
        assertEquals(keyBytes, Base64.decode(first, Base64.DEFAULT).length);
        // The same input gives different ciphertexts only because fresh random padding is drawn on
        // each call.
        assertNotEquals(first, second);

        // For a 256-byte key this gives 246 one-byte characters, which leaves 10 bytes for
        // padding, fewer than PKCS#1 v1.5 (11) or OAEP needs, so no single block can hold it.
        char[] tooLong = new char[keyBytes - 10];
        Arrays.fill(tooLong, 'x');
        try {
            EncryptionUtil.encryptString(new String(tooLong));
            fail("more than one block was encrypted");
        } catch (EncryptionFailureException e) {
            assertEquals(EncryptionFailureException.EXCEPTION_CODE.ILLEGAL_BLOCK_SIZE, e.getExceptionCode());
        }
    }
}
