package app.ads;

import java.io.IOException;
import java.io.Writer;
import java.net.URLDecoder;

/**
 * Unescapes with the given decoder, then URL-decodes the result in the given charset. Text that
 * is not valid URL encoding is returned after the first step.
 */
public class UrlDecoderImpl extends UrlDecoder {
    private final UrlDecoder escapes;
    private final String charset;

    public UrlDecoderImpl(UrlDecoder escapes, String charset) {
        this.escapes = escapes;
        this.charset = charset;
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        return escapes.translate(input, index, out);
    }

    @Override
    public String decode(String input) {
        String unescaped = super.decode(input);
        try {
            return unescaped != null ? URLDecoder.decode(unescaped, charset) : null;
        } catch (Exception e) {
            return unescaped;
        }
    }
}
