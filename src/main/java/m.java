public class m implements c
{
    private Micro m_Micro;
    private Menu menu;

    public m(Micro micro)
    {
        m_Micro = micro;
    }

    public void _aevV(Menu menu, boolean submenu)
    {
        this.menu = menu;

        // Coming back from a submenu keeps the cursor where it was
        if (!submenu)
        {
            // updateVisible moves the cursor to the first link.
            menu.updateVisible();
        }

        m_Micro.m_GCanvasi.repaint();
    }

    public void _ajV(j menuitem)
    {
        // Fire on a choice opens its list of values
        if (menuitem instanceof g && ((g) menuitem).consumeAction())
        {
            g option = (g) menuitem;
            // The list opens first and the cursor is set after, else updateVisible would move it
            // back to the first link.
            _aevV(option.getMenu(), false);
            option.getMenu().setSelected(option.getSelectedIndex());
        }
    }

    public Menu getMenu()
    {
        return menu;
    }
}
