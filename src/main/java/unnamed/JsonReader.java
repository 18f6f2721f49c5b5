package unnamed;

/**
 * Reads JSON values from a String, one character at a time.
 */
public final class JsonReader {

    private String source;
    private int index = 0;

    public JsonReader(String source) {
        this.source = source;
    }

    /**
     * Returns the next character that is not white space and moves past it;
     * 0, past the end, at the end of the text.
     */
    public final char nextNonSpace() {
        while (index < source.length()) {
            char c = source.charAt(index++);
            if (c > ' ') {
                return c;
            }
        }
        index = source.length() + 1;
        return 0;
    }

    /**
     * Steps back one character.
     */
    public final void back() {
        if (index > 0) {
            index--;
        }
    }

    /**
     * Reads the value that starts at the next character that is not white
     * space: a string, a number, true, false, null or an array.
     */
    public final Object readValue() throws JsonException {
        char c = nextNonSpace();
        if (c == '"') {
            return readString();
        }
        if (c == '[') {
            back();
            return new JsonArray(this);
        }
        StringBuffer sb = new StringBuffer();
        while (c > ' ' && ",:;[]{}\"".indexOf(c) < 0) {
            sb.append(c);
            c = index < source.length() ? source.charAt(index++) : 0;
        }
        if (c != 0) {
            back();
        }
        String token = sb.toString().trim();
        if (token.equals("true")) {
            return Boolean.TRUE;
        }
        if (token.equals("false")) {
            return Boolean.FALSE;
        }
        if (token.equals("null")) {
            return null;
        }
        try {
            if (token.indexOf('.') >= 0 || token.indexOf('e') >= 0 || token.indexOf('E') >= 0) {
                return Double.valueOf(token);
            }
            long value = Long.parseLong(token);
            if (value == (int) value) {
                return new Integer((int) value);
            }
            return new Long(value);
        } catch (NumberFormatException e) {
            throw error("Bad value '" + token + "'");
        }
    }

    private String readString() throws JsonException {
        StringBuffer sb = new StringBuffer();
        while (true) {
            if (index >= source.length()) {
                throw error("Unterminated string");
            }
            char c = source.charAt(index++);
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (index >= source.length()) {
                throw error("Unterminated string");
            }
            c = source.charAt(index++);
            switch (c) {
            case 'b':
                sb.append('\b');
                break;
            case 'f':
                sb.append('\f');
                break;
            case 'n':
                sb.append('\n');
                break;
            case 'r':
                sb.append('\r');
                break;
            case 't':
                sb.append('\t');
                break;
            case 'u':
                try {
                    sb.append((char) Integer.parseInt(source.substring(index, index + 4), 16));
                } catch (Exception e) {
                    throw error("Bad escape");
                }
                index += 4;
                break;
            default:
                sb.append(c);
            }
        }
    }

    /**
     * Returns an exception that names the message and the position.
     */
    public final JsonException error(String message) {
        return new JsonException(message + " at character " + index);
    }
}
