/*
 * Non-selectable text rows drawn in a shared default font or a per-row override, with an optional
 * icon and x offset. The static wrap splits a string at spaces into rows that fit maxWidth minus a
 * 25-pixel margin. setDefaultFont must be called before wrap or getBaseline.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class h implements j
{
    private String text;
    /**
     * Shared by all rows; wrap always measures with it, even for rows that have an override font.
     */
    private static Font defaultFont;
    private Font font; // Overrides default font if present
    private int offsetx = 0;
    private static int maxWidth = 100, maxHeight = 100;
    private boolean showIcon;
    private int icon;
    private Micro m_Micro;

    public h(String text, Micro micro)
    {
        this.text = text;
        m_Micro = micro;

        showIcon = false;
        icon = 0;
        font = null;
    }

    public static int getBaseline()
    {
        return defaultFont.getBaselinePosition();
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public static void setDefaultFont(Font font)
    {
        defaultFont = font;
    }

    public static void setMaxSize(int width, int height)
    {
        maxWidth = width;
        maxHeight = height;
    }

    public void setLabel(String text)
    {
        this.text = text;
    }

    public boolean isSelectable()
    {
        return false;
    }

    public void handleAction(int action)
    {
        // No action
    }

    public void paint(Graphics g, int yp, int xp)
    {
        // The caller's font is restored at the end, so painting a row leaves the Graphics font
        // unchanged.
        Font oldfont = g.getFont();
        g.setFont(defaultFont);

        if (font != null)
        {
            g.setFont(font);
        }

        g.drawString(text, xp + offsetx, yp, Graphics.TOP | Graphics.LEFT);

        if (showIcon)
        {
            // The icon is drawn at xp without offsetx, so the offset lets the text clear the icon.
            m_Micro.m_GCanvasi._aGraphicsIIV(g, icon, xp, yp);
        }

        g.setFont(oldfont);
    }

    /**
     * Each row extends over successive spaces while the text up to the next space is narrower than
     * maxWidth minus 25. When no space remains, the rest of the text joins the row only if it
     * fits.
     */
    public static h[] wrap(String text, Micro micro)
    {
        int startIndex = 0, endIndex = 0, puncIndex;
        Vector items = new Vector();
        int margin = 25;

        while (endIndex < text.length())
        {
            if ((puncIndex = text.indexOf(" ", startIndex)) == -1)
            {
                puncIndex = text.length();
                endIndex = puncIndex;
            }

            while (endIndex < text.length() && defaultFont.substringWidth(text, startIndex, puncIndex - startIndex) < (maxWidth - margin))
            {
                endIndex = puncIndex + 1;

                // Find the next space
                if ((puncIndex = text.indexOf(" ", puncIndex + 1)) == -1)
                {
                    if (defaultFont.substringWidth(text, startIndex, text.length() - 1 - startIndex) <= (maxWidth - margin))
                    {
                        endIndex = text.length();
                    }

                    break;
                }
            }

            items.addElement(new h(text.substring(startIndex, endIndex), micro));
            // The next row starts at the old endIndex; the outer loop ends once endIndex reaches
            // the text length.
            endIndex++;
            startIndex = endIndex - 1;
        }

        h[] temp = new h[items.size()];
        items.copyInto(temp);
        return temp;
    }

    public void setOffsetX(int offset)
    {
        offsetx = offset;
    }

    public void setIcon(boolean show, int icon)
    {
        showIcon = show;
        this.icon = icon;
    }
}
