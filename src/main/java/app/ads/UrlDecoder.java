package app.ads;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Rewrites escapes in a text. translate() handles the escape at index, if there is one, and
 * returns how many characters it consumed (0 for none); decode() copies every other character.
 */
public abstract class UrlDecoder {

    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;

    public String decode(String input) {
        if (input == null) {
            return null;
        }
        try {
            StringWriter out = new StringWriter(input.length());
            int index = 0;
            while (index < input.length()) {
                int consumed = translate(input, index, out);
                if (consumed == 0) {
                    out.write(input.charAt(index));
                    consumed = 1;
                }
                index += consumed;
            }
            return out.toString();
        } catch (IOException e) {
            return input;
        }
    }
}
