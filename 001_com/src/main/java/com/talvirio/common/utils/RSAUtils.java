/*
 * Generates RSA key pairs, exports them as Base64 strings, signs and verifies text with
 * MD5withRSA, and encrypts text with a public key in fixed-size chunks. Keys pass between methods
 * as Base64 text. getPublicKey and getPrivateKey turn the Map from generateKeys into the X.509 and
 * PKCS#8 encodings that verify, encrypt and sign later decode. Exceptions in verify, sign and
 * encrypt are printed and turned into false or null rather than thrown.
 */
package com.talvirio.common.utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtils {

    public static final String KEY_ALGORITHM = "RSA";
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    /**
     * Map keys under which generateKeys stores the key objects and under which getPublicKey and
     * getPrivateKey look them up.
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";


    /**
     * 生成密钥对
     *
     * @return 包含公钥和私钥的Map
     */
    public static Map<String, Object> generateKeys() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        // With a 1024-bit modulus a PKCS#1 v1.5 block holds at most 128 - 11 = 117 plaintext
        // bytes, which is the chunk size used in encrypt.
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        Map<String, Object> keys = new HashMap<>(2);
        keys.put(PUBLIC_KEY, publicKey);
        keys.put(PRIVATE_KEY, privateKey);
        return keys;
    }

    /**
     * 验证签名
     */
    public static boolean verify(String data, String sign, String publicKey, String inputCharset) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            // The key string must be Base64 of an X.509 public key encoding, as returned by
            // getPublicKey.
            byte[] encodedKey = Base64.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(pubKey);
            // The charset must match the one passed to sign; otherwise the bytes differ and
            // verification returns false.
            signature.update(data.getBytes(inputCharset));
            // A malformed key, signature or charset name also ends in the catch and returns false,
            // so a bad signature looks the same as bad input.
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 签名
     *
     * @param data       待签名数据
     * @param privateKey 私钥
     * @return 签名
     */
    public static String sign(String data, String privateKey, String inputCharset) {
        try {
            // 解密由base64编码的私钥
            byte[] keyBytes = Base64.decode(privateKey);
            // 构造PKCS8EncodedKeySpec对象
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            // KEY_ALGORITHM 指定的加密算法
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            // 取私钥对象
            PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

            // 用私钥对信息生成数字签名
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(priKey);
            signature.update(data.getBytes(inputCharset));
            // The signature is Base64 encoded so verify can decode the same string.
            return Base64.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用公钥加密
     */
    public static String encrypt(String publicKey, String data) {
        byte[] keyBytes = Base64.decode(publicKey);
        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key encodedKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, encodedKey);
            // getBytes() with no argument uses the platform default charset, unlike sign and
            // verify, which take one explicitly.
            byte[] dataBytes = data.getBytes();

            int inputLen = dataBytes.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            // i counts finished chunks; offSet is recomputed as i * 117 instead of being advanced
            // by the chunk length.
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // Each doFinal call encrypts one block of at most 117 bytes. With a 1024-bit key,
                // 250 input bytes become chunks of 117, 117 and 16 bytes and 3 * 128 = 384 output
                // bytes.
                if (inputLen - offSet > 117) {
                    cache = cipher.doFinal(dataBytes, offSet, 117);
                } else {
                    cache = cipher.doFinal(dataBytes, offSet, inputLen - offSet);
                }
                out.write(cache);
                i++;
                offSet = i * 117;
            }
            out.close();

            // The ciphertext blocks are concatenated and Base64 encoded as one string, so a
            // decrypter must split them back into key-size blocks.
            String encrypt = Base64.encode(out.toByteArray());
            return encrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A map without this entry leaves key null, and getEncoded then throws NullPointerException.
     */
    public static String getPrivateKey(Map<String, Object> keys) throws Exception {
        Key key = (Key) keys.get(PRIVATE_KEY);
        return Base64.encode(key.getEncoded());
    }

    public static String getPublicKey(Map<String, Object> keys) throws Exception {
        Key key = (Key) keys.get(PUBLIC_KEY);
        return Base64.encode(key.getEncoded());
    }
}
