/*
 * Stand-in (small working replacement) for the Decoder.BASE64Encoder library class, which no
 * registry serves; it hands on to java.util.Base64 (MIME form: 76-character lines).
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
