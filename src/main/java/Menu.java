/*
 * Keeps a vertically scrolling list of entries drawn on the canvas of micro, with a title, an
 * animated selection marker and scroll markers, or, when built with a name buffer, a three-letter
 * name editor instead. The constructor and addItem size the window of rows that fits the screen.
 * scrollTop and visibleEnd bound that window inclusively, and selected points into it. moveUp and
 * moveDown step between entries whose isSelectable() is true and scroll the window, handleKey
 * passes a key to the selected entry, and paint draws rows scrollTop through visibleEnd. In name
 * mode the same methods edit nameChars at cursor instead.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Menu {
    protected Menu parent;
    protected String title;
    /**
     * Index of the highlighted entry; -1 means none, which makes handleKey do nothing.
     */
    protected int selected;

    private Vector items;
    protected Micro micro;

    protected Font titleFont;
    protected Font itemFont;
    private Font smallFont;
    protected int margin;

    public int left;
    protected int gap;
    private int itemX;
    private int scrollTop;
    /**
     * Last row shown, inclusive, so the window holds visibleEnd - scrollTop + 1 rows.
     */
    private int visibleEnd;
    /**
     * Most rows that fit on screen, always capped at 13.
     */
    private int visibleCount;
    private int width;
    private int height;
    /**
     * Sprite-sheet frame for the selection marker, cycling 0 to 30.
     */
    private int helmetFrame;
    
    private boolean nameEntry;
    /**
     * Position being edited in nameChars, kept between 0 and 2.
     */
    private int cursor;
    private byte[] nameChars = null;
    
    public i cli;
    
    public Menu(String menuTitle, Micro micro, Menu parent, byte[] nameChars) {

        title = menuTitle;
        selected = -1;
        items = new Vector();
        this.micro = micro;
        this.parent = parent;
        
        width = micro.m_GCanvasi.getWidth();
        height = micro.m_GCanvasi.getHeight();
        
        titleFont = Font.getFont ( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE );	
        smallFont = Font.getFont ( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );
        if (width >= 128)  
            itemFont = Font.getFont ( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
        else
            itemFont = smallFont;
        h.setDefaultFont(smallFont);
        h.setMaxSize(width, height);
       
        margin = 1;
        if (width <= 100) left = 6;
        else left = 9;
        
        // Screens 100 pixels high or less drop the title to save a row.
        if (height <= 100) title = "";
        itemX = left + 7;
        gap = 2;
        helmetFrame = 0;
        
        if (!title.equals("")) {
                // Rows that fit below the title, e.g. height 160, title baseline 18, item baseline
                // 14 and gap 2 give (160 - 2 - 10 - 18) / 16 = 8.
                visibleCount = (height - (margin << 1) - 10 - titleFont.getBaselinePosition()) / (itemFont.getBaselinePosition() + gap);
        } else
                visibleCount = (height - (margin << 1) - 10) / (itemFont.getBaselinePosition() + gap);
       
        if (nameChars != null) {
            nameEntry = true;
            cursor = 0;
            // Overrides the left set above, so name entry keeps a fixed indent.
            left = 8;
            this.nameChars = nameChars;
        } else {
              nameEntry = false;
        }
        
        if (visibleCount > 13) visibleCount = 13;
    }

    public void setGap(int _gap) { gap = _gap; }
    public void setTitle(String newTitle) { title = newTitle; }
    
    public void updateVisible() {
            if (nameEntry) {
                cursor = 0;
                return;
            }
            
            if (items != null) {
                selected = 0;
                for (int i = 0; i < items.size(); i++) {
                        // Picks the first selectable entry within the first screen; if none is
                        // found there, selected stays 0.
                        if (i < visibleCount && ((j)items.elementAt(i)).isSelectable()) {
                                selected = i;
                                break;
                        }
                }
                scrollTop = 0;
                visibleEnd = items.size()-1;
                // Window ends at the last entry or at the last row that fits, whichever comes
                // first.
                if (visibleEnd > visibleCount-1) visibleEnd = visibleCount-1;
            }
    }

    public void selectLast() {
        selected = items.size()-1;
        // Scans down to index 1 only; if nothing there is selectable, selected stays on the last
        // entry.
        for (int i = items.size()-1; i > 0; i--) {
                 if (((j)items.elementAt(i)).isSelectable()) {
                         selected = i;
                         break;
                 }
        }
        // Scrolls so the last entries fill the window, clamped to 0 for short lists.
        scrollTop = items.size() - visibleCount;
        if (scrollTop < 0) scrollTop = 0;
        visibleEnd = items.size()-1;
        if (visibleEnd > selected + visibleCount) 
                visibleEnd = selected + visibleCount;
    }

    public void addItem(j item) {
            int y = margin;
            
            // Recounts how many rows fit by adding the heights of every earlier entry below the
            // title until the running y passes the bottom limit.
            visibleCount = 1;
            items.addElement(item);
            if (!title.equals( "" ))
                    y = titleFont.getBaselinePosition() + 2;
            if (height < 100) y++;
            else y += 4;

            for (int n = 0; n < items.size()-1; n++) {
                if (((j)items.elementAt(n)).isSelectable())
                        y += itemFont.getBaselinePosition() + gap;
                else
                        y += (h.getBaseline() < i.m_m_tryaIaI[5] ?  i.m_m_tryaIaI[5] : h.getBaseline()) + gap;
                // Same bottom limit as the constructor: height minus both margins minus 10.
                if (y > height - (margin << 1) - 10) break;
                visibleCount++;
            }
            if (visibleCount > 13) visibleCount = 13;
            // Every add resets the selection and window to the top.
            updateVisible();
    }

    public void moveDown() {
        
        if (nameEntry) {
            // Steps the letter down: ' ' wraps to 'Z' and below 'A' becomes ' ', e.g. 'B', 'A', '
            // ', 'Z'.
            if (nameChars[cursor] == ' ')  
                nameChars[cursor] = 'Z'; 
            else {
                nameChars[cursor]--;  
                if (nameChars[cursor] < 'A')  
                    nameChars[cursor] = ' ';
            }
            return;
        }
        
        if (items.size() == 0) return;
        // A non-selectable selection just scrolls one row and selects the new last row, or resets
        // to the top once the end is shown.
        if (!((j)items.elementAt(selected)).isSelectable()) {
                if (visibleEnd >= items.size()-1) {
                        updateVisible();
                        return;
                }
                visibleEnd++;
                selected = visibleEnd;
                scrollTop++;
                return;
        }
        selected++;
        // Past the last entry the selection wraps to the top.
        if (selected > items.size()-1) {
                updateVisible();
                return;
        }
        boolean found = false;
        int i;
        // Looks for a selectable entry up to one row past the window, so the next step can scroll
        // it into view.
        for (i = selected; i <= visibleEnd+1 && i < items.size(); i++) {
                if (((j)items.elementAt(i)).isSelectable()) {
                        found = true;
                        break;
                }
        }
        if (found) {
                selected = i;
        } else {
                if (visibleEnd < items.size()-1) {
                        visibleEnd++;
                        scrollTop++;
                } else selected--;
        }
        // Keeps the selection inside the window by scrolling one row.
        if (selected > visibleEnd) {
                scrollTop++;
                visibleEnd++;
                if (visibleEnd > items.size()-1) visibleEnd = items.size()-1;
                selected = visibleEnd;
        }
    }
    
    public void moveUp() {
    
        if (nameEntry) {
            // Steps the letter up: ' ' wraps to 'A' and above 'Z' becomes ' '.
            if (nameChars[cursor] == ' ')  
                nameChars[cursor] = 'A'; 
            else {
                nameChars[cursor]++;  
                if (nameChars[cursor] > 'Z')  
                        nameChars[cursor] = ' ';
            }
            return;
        }
    
        if (items.size() == 0) return;

        selected--;
        // Above the first entry the selection wraps to the last.
        if (selected < 0) {
            selectLast();
            return;
        }

        boolean found = false;
        int i;
        // Searches upward only down to scrollTop; rows above it are reached by scrolling one row
        // per call.
        for (i = selected; i >= scrollTop; i--) {
            if (((j)items.elementAt(i)).isSelectable()) {
                found = true;
                break;
            }
        }
      
        if (found) {
            selected = i;
            if (selected < scrollTop) {
                    scrollTop--;
                    if (scrollTop < 0) {
                            selected = 0;
                            scrollTop = 0;
                    }
                    if (items.size() > visibleCount - 1) {
                            visibleEnd--;
                    }
            }
            return;
        }
        if (scrollTop > 0) {
                scrollTop--;
                if (items.size() > visibleCount - 1) {
                        visibleEnd--;
                }
        } else {
                // Nothing selectable above and no room to scroll wraps to the end.
                selectLast();
        }
    }

    public void handleKey(int keyCode) {
        if (nameEntry) { 
            switch (keyCode) {
                 // In name mode key 3 moves the cursor left and key 2 right, both clamped to 0..2;
                 // key 1 advances, or at the last letter calls micro with parent.
                 case 3: 
                    cursor--; 
                    if (cursor < 0) 
                        cursor = 0;
                     break;
                 case 2:
                     cursor++;
                     if (cursor > 2) cursor = 2;
                     break;
                 case 1:
                     if (cursor == 2)  
                        micro.m_m_trymm._aevV(parent, false); 
                     else
                        cursor++;
            }
            return;   
        }
        
       if (selected == -1) return;
       // Forwards the key to the first selectable entry at or after selected, skipping null
       // elements.
       for (int i = selected; i < items.size(); i++) {
           j item;
           if ((item = (j) items.elementAt(i)) == null) 
            continue;
           if(item.isSelectable()) {
                item.handleAction(keyCode);
                return;
           }
       }
           
    }

    protected void paint(Graphics g) {
        
        if(nameEntry) {
            g.setColor(0,0,20);
            int y = 1;
            g.setFont(titleFont);
            g.drawString("Enter Name", left , y, Graphics.LEFT | Graphics.TOP);
            y += titleFont.getHeight() + (gap << 2);
            g.setFont(itemFont);
            for(int n=0; n < 3; n++) {
                // Letters are spaced by the width of 'W' and centred, with a caret drawn under the
                // one at cursor.
                g.drawChar((char)nameChars[n], left + (n*itemFont.charWidth('W') + 1), y, Graphics.HCENTER | Graphics.TOP);
                if (n == cursor)
                    g.drawChar('^', left + (n*itemFont.charWidth('W') + 1), y+itemFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
            }
            return;  
        }
        
        j item;
        g.setColor(0,0,0);
        int y = margin;
        if (!title.equals("")) {
                g.setFont(titleFont);
                g.drawString(title, left, y, Graphics.LEFT | Graphics.TOP);
                y += titleFont.getBaselinePosition() + 2;
        }
        if (scrollTop > 0)
        {//up arrow if the list is scrolled down
           // Up marker is drawn only when rows exist above the window.
           micro.m_GCanvasi._aGraphicsIIV(g, 2, left - 3 , y);
        }
        
        if (height < 100) y++;
        else y += 4;
        g.setFont(itemFont);
        
        int n;
        for (n = scrollTop; n < visibleEnd+1; n++) {
            item = (j)items.elementAt(n);
            g.setColor(0, 0, 0);
            item.paint(g, y, itemX);
            if (n == selected && item.isSelectable()) {
                int x = left - micro.m_GCanvasi.m_m_amII/2;
                int yPos = y + itemFont.getBaselinePosition()/2 - micro.m_GCanvasi.m_m_nullII/2;
                // Clips to one marker frame so only that cell of the sprite sheet shows.
                g.setClip(x, yPos, micro.m_GCanvasi.m_m_amII, micro.m_GCanvasi.m_m_nullII);
                // Frames sit six to a row, so frame 8 is column 2, row 1 of the sheet.
                g.drawImage(micro.m_GCanvasi.m_skin1helmetImage, x-micro.m_GCanvasi.m_m_amII*(helmetFrame%6), 
                yPos-micro.m_GCanvasi.m_m_nullII*(helmetFrame/6), Graphics.LEFT | Graphics.TOP);	
                // Restores the full-screen clip before the next row draws.
                g.setClip(0,0,width, height);
                helmetFrame++;
                if (helmetFrame > 30) helmetFrame = 0;
            }
            // Row heights here must match those in addItem, or the window size stops matching what
            // is drawn.
            if (item.isSelectable())
                   y += itemFont.getBaselinePosition() + gap;
            else
                   y += (h.getBaseline() < i.m_m_tryaIaI[5] ?  i.m_m_tryaIaI[5] : h.getBaseline()) + gap;
          
        }

        // Marker 3 is drawn only when rows exist past visibleEnd, pinned to the bottom edge if it
        // would otherwise fall off screen.
        if (items.size() > visibleEnd && visibleEnd != items.size()-1) {
            if (i.m_m_tryaIaI[3] + y > height) {
                micro.m_GCanvasi._aGraphicsIIV(g, 3, left - 3 , height - i.m_m_tryaIaI[3] );
            } else {
                micro.m_GCanvasi._aGraphicsIIV(g, 3, left - 3, y - 2);
            }
        }
    }

    public void setParent(Menu p) { parent = p; }
    public Menu getParent() { return parent; }
    public int getSelected() { return selected; }
    public void clear() { items.setSize(0); scrollTop = 0; visibleEnd = 0; selected = -1; }
    public String getNameString() {
        return new String(nameChars);
    }

    public byte[] getNameBytes() {
        // Returns the buffer itself, so edits made through it show in the menu.
        return nameChars;
    }
    
    public void setSelected(int _selected) {
        updateVisible();
        // Steps forward one entry at a time from the reset selection, scrolling the window
        // whenever it passes visibleEnd, e.g. with 5 rows visible, going to entry 7 ends with
        // scrollTop 3 and visibleEnd 7.
        for (int i = selected; i < _selected; i++) {
            selected++;
            if (selected > visibleEnd) { scrollTop++; visibleEnd++;}
        }
    }

}
