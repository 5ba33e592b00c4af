/*
 * Checks that k.reset sets running back to true and zeroes state, position and counter. It also
 * zeroes the nine counters of each of the first six TimedItems in items.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class kTest
{
    @Test
    public void resetPutsFieldsAndItemCountersBack()
    {
        k state = new k();
        state.running = false;
        state.state = 1;
        state.position = 2;
        state.counter = 3;

        // Every field starts at a nonzero value, so reset has to change each one.
        for (int n = 0; n < 6; n++)
        {
            TimedItem t = state.items[n];
            t.charCount = t.iCount = t.bCount = t.eCount = t.dCount = t.gotoCount = t.nullCount = t.longCount = t.fCount = 1;
        }

        state.reset();
        assertTrue(state.running);
        assertEquals(0, state.state + state.position + state.counter);

        for (int n = 0; n < 6; n++)
        {
            TimedItem t = state.items[n];
            assertEquals(0, t.charCount + t.iCount + t.bCount + t.eCount + t.dCount + t.gotoCount + t.nullCount + t.longCount + t.fCount);
        }
    }
}
