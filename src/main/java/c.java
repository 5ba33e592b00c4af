/**
 * Switches the current menu, acts on a menu item and returns the current menu.
 */
public interface c
{
    public void _aevV(Menu menu, boolean submenu);
    public void _ajV(j menuitem);
    public Menu getMenu();
}
