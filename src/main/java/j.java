/*
 * Contract for menu rows: text, painting at a position, selectability and action codes.
 */
import javax.microedition.lcdui.Graphics;

public interface j
{
    public void setLabel(String label);
    public void paint(Graphics g, int yp, int xp);
    public boolean isSelectable();
    public void handleAction(int action);
}
