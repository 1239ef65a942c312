package unnamed;

import java.util.Locale;

@SuppressWarnings({"all", "unused"})
public final class JsonEscaper {
    public static String escape(String s) {
        if (s == null) {
            return null;
        }
        int len = (s.length() << 1);
        StringPrintWriter stringPrintWriter = new StringPrintWriter(len);
        if (s != null) {
            int length = s.length();
            for (int i = 0; i < length; i++) {
                char c = s.charAt(i);
                if (c > 0xfff) {
                    stringPrintWriter.write("\\u" + toHexUpper(c));
                } else if (c > 0xff) {
                    stringPrintWriter.write("\\u0" + toHexUpper(c));
                } else if (c > 0x7f) {
                    stringPrintWriter.write("\\u00" + toHexUpper(c));
                } else if (c < 32) {
                    switch (c) {
                        case '\b':
                            stringPrintWriter.write('\\');
                            stringPrintWriter.write('b');
                            break;
                        case '\n':
                            stringPrintWriter.write('\\');
                            stringPrintWriter.write('n');
                            break;
                        case '\t':
                            stringPrintWriter.write('\\');
                            stringPrintWriter.write('t');
                            break;
                        case '\f':
                            stringPrintWriter.write('\\');
                            stringPrintWriter.write('f');
                            break;
                        case '\r':
                            stringPrintWriter.write('\\');
                            stringPrintWriter.write('r');
                            break;
                        default:
                            if (c > 0xf) {
                                stringPrintWriter.write("\\u00" + toHexUpper(c));
                            }
                            else {
                                stringPrintWriter.write("\\u000" + toHexUpper(c));
                            }
                            break;
                    }
                } else {
                    switch (c) {
                        case '\'':
                            stringPrintWriter.write('\\');
                            stringPrintWriter.write('\'');
                            break;
                        case '"':
                            stringPrintWriter.write('\\');
                            stringPrintWriter.write('"');
                            break;
                        case '\\':
                            stringPrintWriter.write('\\');
                            stringPrintWriter.write('\\');
                            break;
                        default:
                            stringPrintWriter.write(c);
                            break;

                    }
                }
            }
        }
        return stringPrintWriter.getContents();
    }

    private static String toHexUpper(char c) {
        return Integer.toHexString(c).toUpperCase(Locale.getDefault());
    }
}
