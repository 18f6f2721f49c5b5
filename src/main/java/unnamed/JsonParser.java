/*
 * Turns a value back into JSON text: a String gets quotes and escapes, null becomes null, and
 * anything else prints through toString. The escapes written here are the ones
 * JsonReader.readString reads back, so a quoted String read again gives the same text.
 */
package unnamed;

/**
 * Turns values read by JsonReader back into JSON text.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * A String quoted with JSON escapes, null as null, and any other value
     * (numbers, booleans, arrays) as it prints.
     */
    public static String valueToString(Object value) {
        if (value == null) {
            return "null";
        }
        if (!(value instanceof String)) {
            return value.toString();
        }
        String text = (String) value;
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '"':
            case '\\':
                sb.append('\\').append(c);
                break;
            case '\b':
                sb.append("\\b");
                break;
            case '\f':
                sb.append("\\f");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            case '\t':
                sb.append("\\t");
                break;
            default:
                if (c < ' ') {
                    String hex = Integer.toHexString(c);
                    sb.append("\\u").append("0000".substring(hex.length())).append(hex);
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.append('"').toString();
    }
}
