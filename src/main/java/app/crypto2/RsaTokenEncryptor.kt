/*
 * Creates a fresh Fernet key from two random 16-byte nonces and encrypts it with RSA for a public
 * key that arrives as Base64-wrapped PEM. All the work runs once in init: decode and parse the
 * key, build an OAEP cipher on the Bouncy Castle provider that the companion registers, then
 * encrypt the Base64 of the nonces. Both the key and its encrypted form stay fixed for the
 * instance's lifetime.
 */
package app.crypto2

import com.macasaet.fernet.Key
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.jce.provider.BouncyCastleProvider as CryptoProvider
import org.bouncycastle.openssl.PEMException
import org.bouncycastle.openssl.PEMParser as PemParser
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter as KeyConverter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringReader
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.spec.MGF1ParameterSpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class RsaTokenEncryptor(base64PublicKey: String) {

    val nonces: Pair<ByteArray, ByteArray>

    val publicKeyPem: String

    val encryptedToken: String

    init {
        val random = SecureRandom()
        val nonceA = ByteArray(16)
        random.nextBytes(nonceA)
        val nonceB = ByteArray(16)
        random.nextBytes(nonceB)
        nonces = Pair(nonceA, nonceB)
        val decodedKey = Base64.getDecoder().decode(base64PublicKey)
        publicKeyPem = String(decodedKey)
        val pemParser = PemParser(StringReader(publicKeyPem))
        // readObject returns null when the text holds no PEM object, so this cast throws on such
        // input, as it does for a PEM of another type.
        val pemObject = pemParser.readObject() as SubjectPublicKeyInfo
        val converter = KeyConverter()
        val publicKey: PublicKey = try {
            converter.getPublicKey(pemObject)
        } catch (e: Exception) {
            throw PEMException("unable to convert key pair: ${e.message}", e)
        }
        // The explicit spec sets SHA-256 for both the OAEP digest and MGF1, with an empty label,
        // so decryption must use the same parameters.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING", "BC")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            publicKey,
            OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
        )
        val encoder = Base64.getEncoder()
        // The 32 nonce bytes become a 44-character Base64 string, and the bytes of that text are
        // what RSA encrypts.
        val nonceConcat = try {
            ByteArrayOutputStream(32).use { out ->
                out.write(nonces.first)
                out.write(nonces.second)
                Base64.getEncoder().encodeToString(out.toByteArray())
            }
        } catch (e: IOException) {
            throw IllegalStateException(e.message, e)
        }
        encryptedToken = encoder.encodeToString(cipher.doFinal(nonceConcat.toByteArray()))
    }

    /** The Fernet key made of the two nonces: the signing half, then the encryption half. */
    val key: Key get() = Key(nonces.first, nonces.second)

    companion object {
        // Runs on first class initialisation, before any constructor, so the "BC" cipher lookup
        // finds the provider.
        init {
            Security.addProvider(CryptoProvider())
        }
    }
}
