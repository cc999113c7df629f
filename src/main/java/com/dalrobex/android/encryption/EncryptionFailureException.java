/*
 * Carries an encryption failure together with an EXCEPTION_CODE that classifies it, so a catcher
 * can branch on the code instead of inspecting the wrapped cause; each constructor pairs one of
 * the usual Exception constructor shapes with a code.
 */
package com.dalrobex.android.encryption;

public class EncryptionFailureException extends Exception {



    /**
     * Each constant holds a fixed human-readable text, read through getExceptionText; the
     * exception's own message comes only from the constructor argument and is never filled from
     * this text.
     */
    public enum EXCEPTION_CODE {
        OTHERS("Internal error"),
        PUBLIC_KEY_UNAVAILABLE("Unable to load public key"),
        UNSUPPORTED_ALGORITHM("Unsupported Algorithm"),
        UNSUPPORTED_PADDING("Unsupported Padding"),
        INVALID_KEY("Supplied key is invalid"),
        UNSUPPORTED_ENCODING("Unsupported character encoding"),
        ILLEGAL_BLOCK_SIZE("Incorrect data size supplied to Cipher"),
        BAD_PADDING("Data not padded correctly"),
        INVALID_KEY_SPEC("Invalid key specification");
        
        private String exceptionText;
        EXCEPTION_CODE(String exceptionText) { this.exceptionText = exceptionText; }
        public String getExceptionText() { return exceptionText; }
    }

    private static final long serialVersionUID = 2596878396180341891L;

    /**
     * Starts as OTHERS, but every constructor overwrites it with the supplied code, so passing
     * null leaves the code null.
     */
    private EXCEPTION_CODE code = EXCEPTION_CODE.OTHERS;

    public EncryptionFailureException(EXCEPTION_CODE exceptionCode) {
        super();
        code = exceptionCode;
    }

    public EncryptionFailureException(String message, EXCEPTION_CODE exceptionCode) {
        super(message);
        code = exceptionCode;
    }

    public EncryptionFailureException(String message, Throwable cause, EXCEPTION_CODE exceptionCode) {
        super(message, cause);

        //  Save the exception code
        code = exceptionCode;
    }

    public EncryptionFailureException(Throwable cause, EXCEPTION_CODE exceptionCode) {
        super(cause);


        //  Save the exception code
        code = exceptionCode;
    }

    public EXCEPTION_CODE getExceptionCode() {
        return code;
    }
}
