/**
 * Holds six TimedItem entries and public counters; the constructor creates the items, and reset
 * zeroes state, position and counter, sets running and reinitialises each item.
 */
public class k
{
    public boolean running;
    public int counter, step, position, state;
    public TimedItem[] items;

    public k()
    {
        items = new TimedItem[6];

        for (int i = 0; i < 6; i++)
        {
            items[i] = new TimedItem();
        }

        reset();
    }

    public void reset()
    {
        state = 0;
        position = 0;
        counter = 0;
        running = true;

        for (int i = 0; i < 6; i++)
        {
            items[i].init();
        }
    }
}
