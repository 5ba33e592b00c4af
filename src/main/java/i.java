/*
 * A canvas that paints the current menu on white and turns key presses into menu moves. It loads
 * an icon strip and a helmet sheet of 6 by 6 frames, and it cuts single icons out of the strip by
 * clipping. Each key press is mapped to a game action and passed to the menu that m holds, and a
 * repaint follows.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class i extends Canvas
{
    // Widths and heights of the icons laid side by side in icons.png
    public static int[] m_m_FaIaI = { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    public static int[] m_m_tryaIaI = { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private Image icons;
    // The helmet cursor: a sheet of 6 x 6 frames
    public Image m_skin1helmetImage;
    /**
     * These are the size of one helmet frame, which is the sheet size divided by 6.
     */
    public int m_m_amII, m_m_nullII;
    private Micro m_Micro;

    public i(Micro micro) throws IOException
    {
        m_Micro = micro;
        icons = Image.createImage("/icons.png");
        m_skin1helmetImage = Image.createImage("/skin1helmet.png");
        m_m_amII = m_skin1helmetImage.getWidth() / 6;
        m_m_nullII = m_skin1helmetImage.getHeight() / 6;
    }

    public void _aGraphicsIIV(Graphics g, int icon, int x, int y)
    {
        // An icon's x offset in the strip is the sum of the widths before it, so icon 3 starts at
        // 7 + 7 + 7 = 21.
        int left = 0;

        for (int n = 0; n < icon; n++)
        {
            left += m_m_FaIaI[n];
        }

        // The clip is set to the icon's box and the whole strip is drawn shifted left by that
        // offset, so only the wanted icon shows. The clip is then reset so that later drawing is
        // not cut off.
        g.setClip(x, y, m_m_FaIaI[icon], m_m_tryaIaI[icon]);
        g.drawImage(icons, x - left, y, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, getWidth(), getHeight());
    }

    public void _tryIV(int index)
    {
        repaint();
    }

    protected void paint(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        // m must already hold a menu, and startApp sets one before the canvas is shown.
        m_Micro.m_m_trymm.getMenu().paint(g);
    }

    protected void keyPressed(int keyCode)
    {
        Menu menu = m_Micro.m_m_trymm.getMenu();

        switch (getGameAction(keyCode))
        {
            case UP:
                menu.moveUp();
                break;
            case DOWN:
                menu.moveDown();
                break;
            case FIRE:
                // handleKey receives 1 for fire, 2 for right and 3 for left.
                menu.handleKey(1);
                break;
            case RIGHT:
                menu.handleKey(2);
                break;
            case LEFT:
                menu.handleKey(3);
                break;
            case 0:
                // A key with no game action goes back
                if (menu.getParent() != null)
                {
                    // Passing true keeps the parent's cursor on the row it had.
                    m_Micro.m_m_trymm._aevV(menu.getParent(), true);
                }
                break;
        }

        repaint();
    }
}
