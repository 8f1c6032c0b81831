package com.zenrotia.rxfingerprint;

import android.content.Context;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import com.zenrotia.rxfingerprint.data.FingerprintAuthenticationResult;
import com.zenrotia.rxfingerprint.data.FingerprintDecryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;

import io.reactivex.Observable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RxFingerprint {

    /**
     * Returns an {@link Observable <FingerprintAuthenticationResult>} which can be used
     * to authenticate a user using the fingerprint sensor. Events emitted by system and implementation
     * state (for details see {@link FingerprintApiWrapper.Failure}).
     *
     * @param context Android context
     * @return The observable
     */
    public static Observable<FingerprintAuthenticationResult> authenticate(Context context) {
        return FingerprintAuthenticationObservable.create(context);
    }

    /**
     * Returns an {@link Observable<FingerprintEncryptionResult>} which can be used
     * to encrypt a string using the fingerprint sensor with the {@link EncryptionMethod#AES AES encryption method}.
     * Events emitted by system and implementation state (for details see {@link FingerprintApiWrapper.Failure}).
     *
     * <p>Depending on your API level, different on device encryption mechanisms like the Trusted Execution Environment
     * or Secure Element are used.</p>
     *
     * @param context      Android context
     * @param initialPlaintext The initial value which will be encrypted before the on device fingerprint dialog is shown.
     * @return The observable
     */
    public static Observable<FingerprintEncryptionResult> encrypt(Context context, String initialPlaintext) {
        return encrypt(EncryptionMethod.AES, context, null, initialPlaintext);
    }

    /**
     * Returns an {@link Observable<FingerprintDecryptionResult>} which can be used
     * to decrypt a string using the fingerprint sensor with the default {@link EncryptionMethod#AES AES encryption method}.
     * Events emitted by system and implementation state (for details see {@link FingerprintApiWrapper.Failure}).
     *
     * <p>Depending on your API level, different on device encryption mechanisms like the Trusted Execution Environment
     * or Secure Element are used.</p>
     *
     * @param context   Android context
     * @param encrypted The encrypted string which will be decrypted
     * @return The observable
     */
    public static Observable<FingerprintDecryptionResult> decrypt(Context context, String encrypted) {
        return decrypt(EncryptionMethod.AES, context, null, encrypted);
    }

    /**
     * Returns an {@link Observable<FingerprintEncryptionResult>} which can be used
     * to encrypt a string using the fingerprint sensor with the {@link EncryptionMethod#AES AES encryption method}.
     * Events emitted by system and implementation state (for details see {@link FingerprintApiWrapper.Failure}).
     *
     * <p>Depending on your API level, different on device encryption mechanisms like the Trusted Execution Environment
     * or Secure Element are used.</p>
     *
     * @param context      Android context
     * @param keystoreAlias The keystore alias to store the key used for data encryption
     * @param initialPlaintext The initial value which will be encrypted before the on device fingerprint dialog is shown.
     * @return The observable
     */
    public static Observable<FingerprintEncryptionResult> encrypt(Context context, String keystoreAlias, String initialPlaintext) {
        return encrypt(EncryptionMethod.AES, context, keystoreAlias, initialPlaintext);
    }

    /**
     * Returns an {@link Observable<FingerprintDecryptionResult>} which can be used
     * to decrypt a string using the fingerprint sensor with the default {@link EncryptionMethod#AES AES encryption method}.
     * Events emitted by system and implementation state (for details see {@link FingerprintApiWrapper.Failure}).
     *
     * <p>Depending on your API level, different on device encryption mechanisms like the Trusted Execution Environment
     * or Secure Element are used.</p>
     *
     * @param context   Android context
     * @param keystoreAlias The keystore alias to store the key used for data encryption
     * @param encrypted The encrypted string which will be decrypted
     * @return The observable
     */
    public static Observable<FingerprintDecryptionResult> decrypt(Context context, String keystoreAlias, String encrypted) {
        return decrypt(EncryptionMethod.AES, context, keystoreAlias, encrypted);
    }

    /**
     * Returns an {@link Observable<FingerprintEncryptionResult>} which can be used
     * to encrypt a string using the fingerprint sensor with a specific {@link EncryptionMethod encryption method}.
     * Events emitted by system and implementation state (for details see {@link FingerprintApiWrapper.Failure}).
     *
     * <p>Depending on your API level, different on device encryption mechanisms like the Trusted Execution Environment
     * or Secure Element are used.</p>
     *
     * @param encryptionMethod The encryption method to use
     * @param context          Android context
     * @param keystoreAlias    The keystore alias to store the key used for data encryption
     * @param initialPlaintext The initial value which will be encrypted before the on device fingerprint dialog is shown.
     * @return The observable
     */
    public static Observable<FingerprintEncryptionResult> encrypt(EncryptionMethod encryptionMethod, Context context, String keystoreAlias, String initialPlaintext) {
        switch (encryptionMethod) {
            case AES:
                return AesEncryptionObservable.create(context, keystoreAlias, initialPlaintext);
            case RSA:
                return RsaEncryptionObservable.create(context, keystoreAlias, initialPlaintext);
            default:
                return Observable.error(new IllegalArgumentException("Unknown encryption method: "+encryptionMethod));
        }
    }

    /**
     * Returns an {@link Observable<FingerprintDecryptionResult>} which can be used
     * to decrypt a string using the fingerprint sensor with a specific {@link EncryptionMethod encryption method}.
     * Events emitted by system and implementation state (for details see {@link FingerprintApiWrapper.Failure}).
     *
     * <p>Depending on your API level, different on device encryption mechanisms like the Trusted Execution Environment
     * or Secure Element are used.</p>
     *
     * @param encryptionMethod The encryption method to use
     * @param context          Android context
     * @param keystoreAlias    The keystore alias to store the key used for data encryption
     * @param encrypted        The encrypted string which will be decrypted
     * @return The observable
     */
    public static Observable<FingerprintDecryptionResult> decrypt(EncryptionMethod encryptionMethod, Context context, String keystoreAlias, String encrypted) {
        switch (encryptionMethod) {
            case AES:
                return AesDecryptionObservable.create(context, keystoreAlias, encrypted);
            case RSA:
                return RsaDecryptionObservable.create(context, keystoreAlias, encrypted);
            default:
                return Observable.error(new IllegalArgumentException("Unknown decryption method: "+encryptionMethod));
        }
    }

    /**
     * Checks if a fingerprint reader is available on the device and permissions are granted to use it.
     *
     * @param context Android context
     * @return true if the fingerprint reader is available and permission is given
     */
    public static boolean isAvailable(Context context) {
        FingerprintApiWrapper fingerprintApiWrapper = new FingerprintApiWrapper(context);
        return fingerprintApiWrapper.isAvailable();
    }

    /**
     * Checks if a fingerprint reader is not available on the device or permissions to use it are withdrawn.
     *
     * @param context Android context
     * @return true if the fingerprint reader is not available or permission is not given
     */
    public static boolean isUnavailable(Context context) {
        return !isAvailable(context);
    }

    /**
     * Checks if a fingerprint reader is available on the device.
     *
     * Does not check permissions.
     *
     * @param context Android context
     * @return true if the fingerprint reader is available on the device. Does not check permissions.
     */
    public static boolean isHardwareDetected(Context context) {
        FingerprintApiWrapper fingerprintApiWrapper = new FingerprintApiWrapper(context);
        return fingerprintApiWrapper.isHardwareDetected();
    }

    /**
     * Checks if the user has registered any fingerprints on the device.
     *
     * Does not check permissions.
     *
     * @param context Android context
     * @return true if the user has registered at least one fingerprint on the device. Does not check permissions.
     */
    public static boolean hasEnrolledFingerprints(Context context) {
        FingerprintApiWrapper fingerprintApiWrapper = new FingerprintApiWrapper(context);
        return fingerprintApiWrapper.hasEnrolledFingerprints();
    }

    /**
     * Sets the logger to retrieve logging events from.
     * @param logger the logger
     */
    public static void setLogger(RxFingerprintLogger logger) {
        Logger.setLogger(logger);
    }

    /**
     * Disables the default logger from Android and does not set any other logger.
     */
    public static void disableLogging() {
        Logger.disableLogging();
    }

    /**
     * When the lock screen is disabled after an encryption key is loaded from the Keystore,
     * an attempt to do either an encryption or decryption of data causes a KeyPermanentlyInvalidatedException
     * to be thrown.
     *
     * This is because the app cannot authenticate the user at this point without the lock screen.
     *
     * Use this method to check whether this error occurred.
     *
     * @param throwable the error to check
     */
    public static boolean keyInvalidated(Throwable throwable) {
        return (throwable instanceof KeyPermanentlyInvalidatedException);
    }
}
