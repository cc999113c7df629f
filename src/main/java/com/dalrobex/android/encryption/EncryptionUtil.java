/*
 * Encrypts strings with an RSA public key read from the classpath resource public_key.der and
 * returns the ciphertext as Base64 text. The static initializer reads the key bytes once, when the
 * class loads; encryptString then builds a fresh key and cipher on each call. Any failure during
 * loading only leaves the key bytes null, which shows up later, when encryptString is called. Each
 * checked exception from the crypto calls is rewrapped as an EncryptionFailureException with a
 * matching code.
 */
package com.dalrobex.android.encryption;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptionUtil {

    /**
     * Raw DER bytes of an X.509 public key; stays null if anything in the static initializer
     * failed.
     */
    private static byte[] publicKeyBytes;

    private static final String CHARSET_UTF_8 = "UTF-8";
    /**
     * PKCS#1 v1.5 padding limits one doFinal to the modulus length minus 11 bytes, e.g. 245 bytes
     * of UTF-8 input for a 2048-bit key; larger input is not split and raises
     * IllegalBlockSizeException, mapped to ILLEGAL_BLOCK_SIZE.
     */
    private static final String TRANSFORMATION = "RSA/None/PKCS1Padding";

    static  {
        // If the resource is absent, getResourceAsStream returns null and the first read throws;
        // the catch below absorbs that and publicKeyBytes stays null.
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            //  Load the public key as a resource
            in = EncryptionUtil.class.getClassLoader().getResourceAsStream("public_key.der");
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            // Write contents of the input stream to the output stream
            int count = in.read(buffer);
            // read returns -1 only at end of stream; each pass writes just count bytes because the
            // last read may fill the buffer only partly.
            while (count != -1) {
                out.write(buffer, 0, count);
                count = in.read(buffer);
            }

            // Flush and store the key bytes
            out.flush();
            publicKeyBytes = out.toByteArray();

        } catch(Exception cause) {
            //  Ignore all internal errors
        } finally {
            //  close the i/o streams
            if(in != null) {
                try { in.close();}
                catch(IOException cause) {}
            }

            if(out != null) {
                try {out.close();} catch (IOException e) {}
            }
        }
    }

    /**
     * Encrypts the given text with the bundled RSA public key
     * @param clearTextData text to encrypt
     * @return the encrypted data, Base64 encoded
     * @throws EncryptionFailureException
     */
    public static String encryptString(String clearTextData) throws
            EncryptionFailureException {

        //  Process required data
        try {

            //  Ensure the key data was loaded correctly
            if(publicKeyBytes == null) {
                throw new EncryptionFailureException(EncryptionFailureException.EXCEPTION_CODE.PUBLIC_KEY_UNAVAILABLE);
            }

            // KeyFactory, key and Cipher are created anew on every call, so no cipher state
            // carries over between calls.
            KeyFactory factory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyBytes);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            PublicKey key = factory.generatePublic(spec);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The text is encoded as UTF-8 before encryption. Base64.DEFAULT wraps lines at 76
            // characters and adds a trailing newline, so the returned string can contain line
            // breaks. A null clearTextData throws NullPointerException here, which the final catch
            // wraps with code OTHERS.
            return Base64.encodeToString(cipher.doFinal(clearTextData.getBytes(CHARSET_UTF_8)), Base64.DEFAULT);

        } catch (NoSuchAlgorithmException cause) {
            throw new EncryptionFailureException(cause, EncryptionFailureException.EXCEPTION_CODE.UNSUPPORTED_ALGORITHM);
        } catch (NoSuchPaddingException cause) {
            throw new EncryptionFailureException(cause, EncryptionFailureException.EXCEPTION_CODE.UNSUPPORTED_PADDING);
        } catch (InvalidKeyException cause) {
            throw new EncryptionFailureException(cause, EncryptionFailureException.EXCEPTION_CODE.INVALID_KEY);
        } catch (UnsupportedEncodingException cause) {
            throw new EncryptionFailureException(cause, EncryptionFailureException.EXCEPTION_CODE.UNSUPPORTED_ENCODING);
        } catch (IllegalBlockSizeException cause) {
            throw new EncryptionFailureException(cause, EncryptionFailureException.EXCEPTION_CODE.ILLEGAL_BLOCK_SIZE);
        } catch (BadPaddingException cause) {
            throw new EncryptionFailureException(cause, EncryptionFailureException.EXCEPTION_CODE.BAD_PADDING);
        } catch (InvalidKeySpecException cause) {
            throw new EncryptionFailureException(cause, EncryptionFailureException.EXCEPTION_CODE.INVALID_KEY_SPEC);
        }catch (Exception cause) {
            //  Unknown internal exception
            throw new EncryptionFailureException(cause, EncryptionFailureException.EXCEPTION_CODE.OTHERS);
        }
    }
}
