/*
 * Starts the MIDlet by loading the canvas images, building the Options, Help and main menus,
 * handing the main menu to the m controller and showing the canvas. The canvas paints, and routes
 * keys to, whatever menu m currently holds, and the sound, level and name settings live here. From
 * startApp on, a Timer runs a TimedItem every 100 ms, and destroyApp cancels it.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Micro extends MIDlet
{
    private static final String HELP = "Up and down move the cursor, fire or right opens a link "
            + "and a key with no game action, such as 0, goes back. Sound: fire switches it on or off, "
            + "right sets On and left sets Off. Level: right and left step through Easy, Normal and Hard, "
            + "fire opens the list of levels. Name: up and down change the letter under the cursor, "
            + "left and right move between the three letters, fire moves on and leaves after the last.";

    public i m_GCanvasi;
    public m m_m_trymm;
    // The settings that the game reads
    public g sound, level;
    public byte[] name = { 'A', 'A', 'A' };
    private Timer timer;

    protected void startApp() throws MIDletStateChangeException
    {
        // startApp runs again after a pause, and a non-null timer means the menus are already
        // built, so they are not built twice.
        if (timer != null)
        {
            return;
        }

        try
        {
            m_GCanvasi = new i(this);
        } catch (IOException e)
        {
            // A missing image resource stops the MIDlet from starting rather than letting it run
            // without a canvas.
            throw new MIDletStateChangeException(e.toString());
        }

        // The canvas has to exist first, because m's _aevV repaints m_GCanvasi.
        m_m_trymm = new m(this);

        Menu options = new Menu("Options", this, null, null);
        sound = new g("Sound", 0, m_m_trymm, null, true, this, options, false);
        level = new g("Level", 0, m_m_trymm, new String[] { "Easy", "Normal", "Hard" }, false, this, options, false);
        options.addItem(sound);
        options.addItem(level);

        Menu help = new Menu("Help", this, null, null);
        h[] lines = h.wrap(HELP, this);

        for (int n = 0; n < lines.length; n++)
        {
            help.addItem(lines[n]);
        }

        // After the wrapped text lines, Help ends with a link to Options.
        help.addItem(new TimedItem("Options", options, m_m_trymm));

        Menu main = new Menu("Menu", this, null, null);
        main.addItem(new TimedItem("Options", options, m_m_trymm));
        main.addItem(new TimedItem("Name", new Menu("Name", this, null, name), m_m_trymm));
        main.addItem(new TimedItem("Help", help, m_m_trymm));

        // With false, the main menu gets its visible rows worked out by updateVisible before the
        // canvas is made current.
        m_m_trymm._aevV(main, false);
        Display.getDisplay(this).setCurrent(m_GCanvasi);
        timer = new Timer();
        // The first tick comes after 100 ms, and a tick follows every 100 ms after that.
        timer.schedule(new TimedItem(0, this), 100, 100);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        timer.cancel();
    }
}
