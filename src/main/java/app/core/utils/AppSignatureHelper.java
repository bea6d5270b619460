/*
 * Reads the app's own signing certificates through the package manager and turns each one into a
 * hash string, collected in certificate order.
 */
package app.core.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's hash strings for SMS retrieval: for each signing certificate, the first 9 bytes of
 * SHA-256("package signature") in Base64, 11 characters.
 */
public class AppSignatureHelper extends ContextWrapper {

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public List<String> getAppSignatures() {
        List<String> hashes = new ArrayList<>();
        try {
            // Failures are only logged. The list returned holds the hashes made before the
            // failure, and is empty if the package lookup itself failed.
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                String appInfo = getPackageName() + " " + signature.toCharsString();
                // A new digest is made for each certificate, so no state carries over between
                // hashes.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] hash = Arrays.copyOfRange(digest.digest(appInfo.getBytes(StandardCharsets.UTF_8)), 0, 9);
                // 9 bytes are 72 bits, which Base64 writes as exactly 12 characters with no
                // padding; the substring keeps the first 11.
                hashes.add(Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashes;
    }
}
