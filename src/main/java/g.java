/*
 * A labelled setting that works in one of three modes: an On/Off toggle, a selector over a list of
 * strings, or (when isItem) one entry in a selector's popup list. A selector builds a Menu holding
 * one entry per value; activating an entry calls the selector's _ajV, which records that entry's
 * index and then notifies its own parent. Value changes made through handleAction are reported to
 * the parent through _ajV, and consumeAction reports a non-toggle activation once. Values above
 * enabledIndex get an icon beside them, both in the list and when painted as the current value.
 */
import javax.microedition.lcdui.Graphics;

public class g implements j, c
{
    private String[] values;
    /**
     * Index into values of the current choice; for toggles 0 shows On and 1 shows Off.
     */
    protected int selectedIndex;
    /**
     * Starts at the last index so nothing is marked; any entry or current value above it is drawn
     * with an icon.
     */
    private int enabledIndex;
    protected String label;
    private c parent;
    /**
     * menuInfo is handed to every built Menu and child, and back to the parent through _aevV.
     */
    private Menu menu = null, menuInfo = null;
    private boolean toggle;
    /**
     * Set when a non-toggle selector is activated; consumeAction clears it.
     */
    private boolean actionPending = false;
    private String valueText;
    private Micro m_Micro = null;
    /**
     * One list entry per value in the same order, so a child's array position is its value index.
     */
    private g[] children = null;
    /**
     * Read only by list entries in paint, to decide whether to draw an icon and which one.
     */
    private boolean showIcon, iconChecked;
    private boolean isItem;

    /**
     * With isItem only label, parent and micro are used; the other arguments configure a selector.
     */
    public g(String label, int selected, c parent, String[] values, boolean toggle, Micro micro, Menu menuinfo, boolean isItem)
    {
        m_Micro = micro;

        if (isItem)
        {
            this.isItem = true;

            this.label = label;
            this.parent = parent;
            showIcon = false;
            iconChecked = true;
        } else
        {
            this.isItem = false;

            this.label = label + ":";
            selectedIndex = selected;

            this.parent = parent;

            this.values = values;

            if (this.values == null)
            {
                // A one-element fallback keeps values[selectedIndex] valid when no values are
                // given.
                this.values = toggle ? new String[] { "On", "Off" } : new String[] { "" };
            }

            enabledIndex = this.values.length - 1;
            this.toggle = toggle;
            setSelectedIndex(selected);

            if (toggle)
            {
                // Index 1 means "Off", anything else "On"
                if (selected == 1)
                {
                    valueText = "Off";
                } else
                {
                    valueText = "On";
                }
            } else
            {
                // Only non-toggle selectors get a popup list; toggles keep menu and children null.
                // menuInfo is set first because buildChildren passes it to the new Menu.
                menuInfo = menuinfo;
                updateValueText();
                buildChildren();
            }
        }
    }

    public void setIconFlags(boolean show, boolean checked)
    {
        showIcon = show;
        iconChecked = checked;
    }

    /**
     * Unlike setSelectedIndex this clamps instead of wrapping: with 3 new values a selectedIndex
     * of 4 becomes 2. The list is then rebuilt for the new values.
     */
    public void setValues(String[] values)
    {
        this.values = values;

        if (selectedIndex > this.values.length - 1)
        {
            selectedIndex = this.values.length - 1;
        }

        if (enabledIndex > this.values.length - 1)
        {
            enabledIndex = this.values.length - 1;
        }

        updateValueText();

        buildChildren();
    }

    /**
     * Each call replaces menu and children with new instances. With 4 values and enabledIndex 1,
     * entries 2 and 3 start with the checked icon.
     */
    public void buildChildren()
    {
        menu = new Menu(label, m_Micro, menuInfo, null);
        children = new g[values.length];

        for (int i = 0; i < children.length; i++)
        {
            if (i > enabledIndex)
            {
                children[i] = new g(values[i], 0, this, null, false, m_Micro, menuInfo, true);
                children[i].setIconFlags(true, true);
            } else
            {
                children[i] = new g(values[i], 0, this, null, false, m_Micro, menuInfo, true);
            }

            menu.addItem(children[i]);
        }
    }

    public void setMenuInfo(Menu menuinfo)
    {
        menuInfo = menuinfo;
    }

    public void setLabel(String label)
    {
        if (isItem)
        {
            this.label = label;
        } else
        {
            this.label = label + ":";
        }
    }

    public boolean isSelectable()
    {
        return true;
    }

    /**
     * Action 1 activates, 2 raises the index and 3 lowers it; other codes do nothing.
     */
    public void handleAction(int action)
    {
        if (isItem)
        {
            if (action == 1)
            {
                // An entry only reports activation; its owner's _ajV turns that into a selection.
                parent._ajV(this);
            }
        } else
        {
            switch (action)
            {
                case 1:
                {
                    if (toggle)
                    {
                        selectedIndex++;

                        if (selectedIndex > 1)
                        {
                            selectedIndex = 0;
                        }

                        if (selectedIndex == 1)
                        {
                            valueText = "Off";
                        } else
                        {
                            valueText = "On";
                        }
                        parent._ajV(this);
                    } else
                    {
                        // Activation does not change the value; the parent can learn of it through
                        // consumeAction.
                        actionPending = true;
                        parent._ajV(this);
                    }
                    break;
                }
                case 2:
                {
                    if (toggle)
                    {
                        // Moves only from Off to On; if the toggle is already On there is no
                        // change and no callback.
                        if (selectedIndex == 1)
                        {
                            selectedIndex = 0;
                            valueText = "On";
                            parent._ajV(this);
                        }
                    } else
                    {
                        selectedIndex++;

                        // At the last index the value is clamped back and the parent is not
                        // notified. With 3 values at index 2 it becomes 3, then 2 again, with no
                        // callback.
                        if (selectedIndex > values.length - 1)
                        {
                            selectedIndex = values.length - 1;
                        } else
                        {
                            parent._ajV(this);
                        }

                        updateValueText();
                    }

                    break;
                }
                case 3:
                {
                    if (toggle)
                    {
                        // Moves only from On to Off, mirroring action 2.
                        if (selectedIndex == 0)
                        {
                            selectedIndex = 1;
                            valueText = "Off";
                            parent._ajV(this);
                        }
                    } else
                    {
                        selectedIndex--;

                        if (selectedIndex < 0)
                        {
                            selectedIndex = 0;
                        } else
                        {
                            updateValueText();
                            parent._ajV(this);
                        }

                        updateValueText();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Needs values to be non-null and selectedIndex to be within its range.
     */
    private void updateValueText()
    {
        valueText = values[selectedIndex];
    }

    public void paint(Graphics g, int yp, int xp)
    {
        if (isItem)
        {
            if (!showIcon)
            {
                g.drawString(label, xp, yp, Graphics.TOP | Graphics.LEFT);
            } else
            {
                // Shifts the label right by i.m_m_FaIaI[8] plus 3 to leave room for the icon drawn
                // at xp.
                g.drawString(label, xp + i.m_m_FaIaI[8] + 3, yp, Graphics.TOP | Graphics.LEFT);

                // Icon 8 when checked, 9 otherwise; y is yp minus half of i.m_m_tryaIaI at that
                // index plus half the font height, so font height 12 and a value of 10 give yp +
                // 1.
                if (iconChecked)
                {
                    m_Micro.m_GCanvasi._aGraphicsIIV(g, 8, xp, yp - i.m_m_tryaIaI[8] / 2 + g.getFont().getHeight() / 2);
                } else
                {
                    m_Micro.m_GCanvasi._aGraphicsIIV(g, 9, xp, yp - i.m_m_tryaIaI[9] / 2 + g.getFont().getHeight() / 2);
                }
            }
        } else
        {
            g.drawString(label, xp, yp, Graphics.TOP | Graphics.LEFT);
            // The value text follows the label's measured width plus 2 pixels.
            xp += g.getFont().stringWidth(label);

            if (selectedIndex > enabledIndex && !toggle)
            {
                m_Micro.m_GCanvasi._aGraphicsIIV(g, 8, xp + 1, yp - i.m_m_tryaIaI[8] / 2 + g.getFont().getHeight() / 2);
                xp += i.m_m_FaIaI[9] + 1;
            }

            xp += 2;
            g.drawString(valueText, xp, yp, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Clamps to the last index. If no list has been built yet, only the index is stored.
     */
    public void setEnabledIndex(int enabledindex)
    {
        enabledIndex = enabledindex;

        if (enabledIndex > values.length - 1)
        {
            enabledIndex = values.length - 1;
        }

        if (menu == null)
        {
            return;
        }

        for (int i = 0; i < children.length; i++)
        {
            if (i > enabledindex)
            {
                children[i].setIconFlags(true, true);
            } else
            {
                children[i].setIconFlags(false, false);
            }
        }
    }

    public int getEnabledIndex()
    {
        return enabledIndex;
    }

    public int getMaxIndex()
    {
        return values.length - 1;
    }

    public String[] getValues()
    {
        return values;
    }

    /**
     * Wraps instead of clamping: with 3 values, 3 becomes 0 and -1 becomes 2.
     */
    public void setSelectedIndex(int selectedindex)
    {
        selectedIndex = selectedindex;

        if (selectedIndex > values.length - 1)
        {
            selectedIndex = 0;
        }

        if (selectedIndex < 0)
        {
            selectedIndex = values.length - 1;
        }

        updateValueText();
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public Menu getMenu()
    {
        return menu;
    }

    /**
     * These two callbacks from c are left empty; a selector ignores them.
     */
    public void _aevV(Menu menuinfo, boolean submenu)
    {
    }

    public void _ifvV()
    {
    }

    /**
     * Finds the calling entry by reference. An unknown item leaves the selection unchanged, but
     * the parent is still notified.
     */
    public void _ajV(j menuitem)
    {
        for (int i = 0; i < children.length; i++)
        {
            if (menuitem == children[i])
            {
                selectedIndex = i;
                updateValueText();
                break;
            }
        }

        parent._aevV(menuInfo, true);
        parent._ajV(this);
    }

    public g[] getChildren()
    {
        return children;
    }

    /**
     * Returns true once per activation and false until the next one.
     */
    public boolean consumeAction()
    {
        if (actionPending)
        {
            actionPending = false;
            return true;
        }

        return actionPending;
    }
}
