/*
 * Signs a byte array with SHA256withRSA as a script command. It reads the data and a private key
 * from the script context by path, then writes the raw signature bytes back at a destination path.
 */
package app.crypto;

import com.cloudrail.si.servicecode.Command;

import store.Path;
import store.ScriptContext;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSha256Signer implements Command {
    public static final String ID = "crypt.rsa.sha256";

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public void execute(ScriptContext sc, Object[] params) throws Exception {
        // Parameters come in a fixed order: destination, data, key. Each must be a Path, or the
        // cast throws.
        Path destinationPath = (Path)params[0];
        Path dataPath = (Path)params[1];
        Path keyPath = (Path)params[2];

        byte[] data = (byte[])sc.getFromTop(dataPath);
        byte[] key = (byte[])sc.getFromTop(keyPath);

        KeyFactory kf = KeyFactory.getInstance("RSA");
        // The key bytes must be a DER-encoded PKCS#8 private key; any other format makes
        // generatePrivate throw.
        PrivateKey privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(key));

        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(privateKey);
        sig.update(data);
        byte[] signatureBytes = sig.sign();

        sc.putAtPath(destinationPath, signatureBytes);
    }
}
