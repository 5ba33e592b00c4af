public class k
{
    public boolean running;
    public int counter, step, position, state;
    public n[] items;

    public k()
    {
        items = new n[6];

        for (int i = 0; i < 6; i++)
        {
            items[i] = new n();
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
            items[i]._intvV();
        }
    }
}
