package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    private static String roundTrip(String json) throws JsonException {
        return new JsonArray(new JsonReader(json)).toString();
    }

    @Test
    public void readsAnArrayAndPrintsItBack() throws JsonException {
        assertEquals("[1,\"a\\\"b\",[true,null],2.5]", roundTrip("[1, \"a\\\"b\", [true, null], 2.5]"));
        assertEquals("[]", roundTrip("[]"));
        assertEquals("[null,1]", roundTrip("[,1]"));
    }

    @Test
    public void escapesAndLargeNumbersSurviveTheRoundTrip() throws JsonException {
        assertEquals("[\"tab\\t\\u0001\\\\ A\",12345678901,false]", roundTrip("[\"tab\\t\\u0001\\\\ \\u0041\" ,12345678901,false]"));
    }

    @Test(timeout = 10000)
    public void namesWhatIsWrongAndWhere() {
        String[][] cases = {{"[1 2]", "Expected a ',' or ']'"}, {"[\"open", "Unterminated string"}, {"[tru]", "Bad value"},
            {"[1,", "Bad value"}};
        for (String[] bad : cases) {
            try {
                roundTrip(bad[0]);
                fail(bad[0]);
            } catch (JsonException e) {
                assertTrue(e.getMessage(), e.getMessage().matches("\\Q" + bad[1] + "\\E.* at character \\d+"));
            }
        }
    }
}
