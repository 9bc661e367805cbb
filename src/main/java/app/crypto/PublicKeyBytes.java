package app.crypto;

import crypto.keyparams.KeyHolder;

/**
 * Key parameters carrying a raw byte array.
 */
public final class PublicKeyBytes extends KeyHolder {
    /**
     * The constructor never sets this field, so it stays null until assigned.
     */
    public byte[] bytes;

    public PublicKeyBytes(boolean isPrivate, Object parameters) {
        super(isPrivate, parameters);
    }
}
