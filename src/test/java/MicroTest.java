/*
 * Runs the Micro MIDlet headless in MicroEmulator on a separate thread, then drives it through the
 * canvas's keyPressed. It checks the current menu, its cursor, the sound, level and name settings,
 * and counts of painted pixels. All tests share one running Micro, so backToMain returns to the
 * main menu before each test. The test that changes level's enabled index restores it in a finally
 * block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// What the menu program does, tried on the MIDlet Micro started in MicroEmulator
public class MicroTest
{
    // The colours of the placeholder helmet sheet and icon strip
    private static final int HELMET = 0xc82828, ICON = 0x606060;
    /**
     * start sets this once the emulator's MIDlet has a current menu, and every test shares it.
     */
    private static Micro micro;

    @BeforeClass
    public static void start() throws InterruptedException
    {
        new Thread()
        {
            public void run()
            {
                // This runs on its own thread so that start can poll for the MIDlet in the
                // meantime. The arguments load Micro through the system class loader and keep
                // record stores in memory.
                Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "Micro" });
            }
        }.start();

        // It polls every 50 ms for up to 200 tries, which is about 10 seconds, until startApp has
        // set a current menu. If that never happens, the assert fails.
        for (int n = 0; n < 200 && micro == null; n++)
        {
            Thread.sleep(50);
            Object midlet = MIDletBridge.getCurrentMIDlet();

            if (midlet instanceof Micro && ((Micro) midlet).m_m_trymm != null && ((Micro) midlet).m_m_trymm.getMenu() != null)
            {
                micro = (Micro) midlet;
            }
        }

        assertNotNull(micro);
    }

    // Each test starts on the main menu with the cursor on its first link
    @Before
    public void backToMain()
    {
        // Key code 48 takes the canvas's back branch, which leaves a submenu for its parent, and
        // at most 5 presses are made.
        for (int n = 0; n < 5 && menu().getParent() != null; n++)
        {
            micro.m_GCanvasi.keyPressed(48);
        }

        // With false, updateVisible runs on main, unlike a return through the back key, which
        // keeps the old cursor.
        micro.m_m_trymm._aevV(menu(), false);
    }

    private static Menu menu()
    {
        return micro.m_m_trymm.getMenu();
    }

    private static void key(int gameAction)
    {
        // The key code is the one the canvas maps to the game action, so the tests do not depend
        // on the key layout.
        micro.m_GCanvasi.keyPressed(micro.m_GCanvasi.getKeyCode(gameAction));
    }

    // Opens Options with the cursor on Level, set to its first value
    private static void toLevelAtItsFirstValue()
    {
        key(Canvas.FIRE);
        key(Canvas.DOWN);
        // Level is set directly because an earlier test may have changed it.
        micro.level.setSelectedIndex(0);
    }

    // Paints the screen as the canvas does and counts the pixels of one colour
    private static int pixels(int rgb)
    {
        int width = micro.m_GCanvasi.getWidth(), height = micro.m_GCanvasi.getHeight();
        Image screen = Image.createImage(width, height);
        // paint is called on an off-screen image, so the count does not wait for a real repaint.
        micro.m_GCanvasi.paint(screen.getGraphics());
        int[] data = new int[width * height];
        screen.getRGB(data, 0, width, 0, 0, width, height);
        int count = 0;

        for (int n = 0; n < data.length; n++)
        {
            // The alpha byte is masked off before comparing.
            if ((data[n] & 0xffffff) == rgb)
            {
                count++;
            }
        }

        return count;
    }

    @Test
    public void startShowsTheMainMenuWithTheHelmetAnimating() throws Exception
    {
        assertEquals("Menu", menu().title);
        assertNull(menu().getParent());
        assertEquals(0, menu().getSelected());
        // The helmet cursor is drawn on the selected link.
        assertTrue(pixels(HELMET) > 0);

        // helmetFrame is private, so it is read by reflection. 400 ms is four timer ticks of 100
        // ms, so the frame should have moved on.
        Field frame = Menu.class.getDeclaredField("helmetFrame");
        frame.setAccessible(true);
        int before = frame.getInt(menu());
        Thread.sleep(400);
        assertTrue(frame.getInt(menu()) != before);
    }

    @Test
    public void upAndDownWrapAtBothEnds()
    {
        // Main has three links, Options, Name and Help, so down goes from 2 back to 0 and up goes
        // from 0 to 2.
        key(Canvas.DOWN);
        assertEquals(1, menu().getSelected());
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        assertEquals(0, menu().getSelected());
        key(Canvas.UP);
        assertEquals(2, menu().getSelected());

        // A menu that ends in a text line keeps the cursor on its link
        Menu ending = new Menu("Ending", micro, menu(), null);
        ending.addItem(new TimedItem("Help", ending, micro.m_m_trymm));
        ending.addItem(new h("Text", micro));
        micro.m_m_trymm._aevV(ending, false);
        key(Canvas.DOWN);
        assertEquals(0, menu().getSelected());

        // A menu of text alone goes back to its top
        Menu text = new Menu("Text", micro, ending, null);
        text.addItem(new h("Text", micro));
        micro.m_m_trymm._aevV(text, false);
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        assertEquals(0, menu().getSelected());
    }

    @Test
    public void linkOpensItsMenuAndBackReturns()
    {
        Menu main = menu();
        // Up from row 0 wraps to Help at row 2, and right opens it.
        key(Canvas.UP);
        key(Canvas.RIGHT);
        assertEquals("Help", menu().title);
        assertSame(main, menu().getParent());

        micro.m_GCanvasi.keyPressed(48);
        assertSame(main, menu());
        // Returning keeps the cursor on Help, which is row 2.
        assertEquals(2, menu().getSelected());
    }

    @Test
    public void fireFlipsSoundAndRightOrLeftSetIt()
    {
        key(Canvas.FIRE);
        assertEquals("Options", menu().title);
        // Right sets On, which is index 0, so Off is index 1.
        key(Canvas.RIGHT);
        assertEquals(0, micro.sound.getSelectedIndex());
        key(Canvas.FIRE);
        assertEquals(1, micro.sound.getSelectedIndex());
        key(Canvas.FIRE);
        assertEquals(0, micro.sound.getSelectedIndex());
        // Left sets Off rather than flipping, so pressing it twice still leaves Off.
        key(Canvas.LEFT);
        key(Canvas.LEFT);
        assertEquals(1, micro.sound.getSelectedIndex());
        key(Canvas.RIGHT);
        assertEquals(0, micro.sound.getSelectedIndex());

        // A toggle built Off is Off, and fire switches it On
        g off = new g("Sound", 1, micro.m_m_trymm, null, true, micro, null, false);
        assertEquals(1, off.getSelectedIndex());
        // 1 is the fire code.
        off.handleAction(1);
        assertEquals(0, off.getSelectedIndex());
    }

    @Test
    public void levelStepsAndItsListSetsIt()
    {
        toLevelAtItsFirstValue();
        // Right steps from Easy at 0 to Normal at 1.
        key(Canvas.RIGHT);
        assertEquals(1, micro.level.getSelectedIndex());

        key(Canvas.FIRE);
        assertSame(micro.level.getMenu(), menu());
        // The list opens with its cursor on the current value.
        assertEquals(1, menu().getSelected());

        key(Canvas.DOWN);
        key(Canvas.FIRE);
        // Choosing Hard sets the value and returns to Options with the cursor still on Level at
        // row 1.
        assertEquals(2, micro.level.getSelectedIndex());
        assertEquals("Options", menu().title);
        assertEquals(1, menu().getSelected());
    }

    @Test
    public void levelStopsAtItsFirstAndLastValue()
    {
        toLevelAtItsFirstValue();
        key(Canvas.LEFT);
        // Level does not wrap past either end.
        assertEquals(0, micro.level.getSelectedIndex());
        micro.level.setSelectedIndex(2);
        key(Canvas.RIGHT);
        assertEquals(2, micro.level.getSelectedIndex());
    }

    @Test
    public void valuesPastTheEnabledIndexShowTheLockedIcon()
    {
        toLevelAtItsFirstValue();
        key(Canvas.FIRE);
        // While every value is enabled, no locked icon is drawn.
        assertEquals(0, pixels(ICON));

        micro.level.setEnabledIndex(0);

        try
        {
            // With only index 0 enabled, Normal and Hard each draw icon 8. The expected count is
            // two icon areas, 2 × 7 × 7 = 98 pixels.
            assertEquals(2 * i.m_m_FaIaI[8] * i.m_m_tryaIaI[8], pixels(ICON));
        } finally
        {
            // The enabled index is restored for the tests that follow.
            micro.level.setEnabledIndex(2);
        }
    }

    @Test
    public void helpScrollsDownToItsLink()
    {
        // Up wraps to Help, and fire opens it.
        key(Canvas.UP);
        key(Canvas.FIRE);
        assertEquals("Help", menu().title);
        // On a text line: no helmet, and the arrow that shows more below
        assertEquals(0, pixels(HELMET));
        assertTrue(pixels(ICON) > 0);

        int presses = 0;

        // The loop presses down until the helmet appears, which happens when the cursor reaches
        // the Options link after the text. The cap of 50 presses keeps the loop from running
        // forever.
        while (pixels(HELMET) == 0 && presses < 50)
        {
            key(Canvas.DOWN);
            presses++;
        }

        // Needing more than one press shows that the text fills more than one screen.
        assertTrue(presses > 1 && presses < 50);
        key(Canvas.FIRE);
        assertEquals("Options", menu().title);
        assertEquals("Help", menu().getParent().title);
    }

    @Test
    public void nameEntryEditsTheNameAndKeepsIt()
    {
        // The name is reset because every test shares the same Micro.
        System.arraycopy("AAA".getBytes(), 0, micro.name, 0, 3);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals("Name", menu().title);

        // Trace from AAA with the cursor on letter 0. Up gives B. Right and then down put a space
        // in letter 1. Two lefts stop at letter 0, and up makes it C. Two fires move on to letter
        // 2, right stays there, and up gives B. The next fire leaves, which yields "C B".
        key(Canvas.UP);
        key(Canvas.RIGHT);
        key(Canvas.DOWN);
        key(Canvas.LEFT);
        key(Canvas.LEFT);
        key(Canvas.UP);
        key(Canvas.FIRE);
        key(Canvas.FIRE);
        key(Canvas.RIGHT);
        key(Canvas.UP);
        assertEquals("Name", menu().title);
        key(Canvas.FIRE);
        assertEquals("Menu", menu().title);
        assertEquals("C B", new String(micro.name));

        key(Canvas.DOWN);
        key(Canvas.FIRE);
        // Reopening the name entry shows the name that was kept.
        assertEquals("C B", menu().getNameString());
    }

    @Test
    public void letterWrapsPastZAndPastSpace()
    {
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        // The cursor is on the first letter, so the name is set directly.
        micro.name[0] = 'Z';
        key(Canvas.UP);
        // Up goes forward through the letters, with Z followed by a space and then A. Down goes
        // the other way.
        assertEquals(' ', micro.name[0]);
        key(Canvas.UP);
        assertEquals('A', micro.name[0]);
        key(Canvas.DOWN);
        assertEquals(' ', micro.name[0]);
        key(Canvas.DOWN);
        assertEquals('Z', micro.name[0]);
    }
}
