/*
 * Serves two roles depending on the constructor used: built with an index and a Micro, it is a
 * timer task whose run passes that index to the canvas; built with a label, owner menu and
 * controller, it is a menu entry that paints its label and, on commands 1 or 2, hands itself to
 * the controller and opens its owner menu.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

public class TimedItem extends TimerTask implements j {

    public int charCount,iCount,bCount,eCount,dCount,gotoCount,nullCount, longCount, fCount;
    int index;
    private c controller;
    private Menu owner;
    private String label;
    Micro micro;
    /**
     * Only the no-argument constructor calls this; the other constructors leave the counters at
     * Java's default of zero.
     */
    public void init() {bCount=0; iCount=0; charCount = 0; gotoCount = 0; dCount = 0; eCount = 0; fCount = 0;longCount = 0; nullCount = 0;}
    public TimedItem() {
        init();
    }


    public TimedItem(int index, Micro micro) {
        this.micro = micro;
        this.index = index;
    }

    public void run() {
        micro.m_GCanvasi._tryIV(index);
    }

    public TimedItem(String s, Menu owner, c controller) {
        // The ">" suffix is kept by setLabel too, so "Options" is stored and painted as
        // "Options>".
        label = s + ">";
        this.owner = owner;
        this.controller = controller;
    }

    public void setLabel(String l) {
        label = l + ">";
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelectable() {
        return true;
    }

    public void handleAction(int command) {
        switch (command) {
            // commands 1 and 2 select this item
            case 1:
            case 2:
                controller._ajV(this);
                // The owner's parent is read from controller.getMenu() after _ajV has received
                // this item and before _aevV opens the owner.
                owner.setParent(controller.getMenu());
                controller._aevV(owner, false);
                break;
            default:
                break;
        }
    }

    public void setOwner(Menu owner) {
        this.owner = owner;
    }

    /**
     * The parameters come as y, then x, while drawString takes x before y.
     */
    public void paint(Graphics graphics, int y, int x) {
        graphics.drawString(label, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
