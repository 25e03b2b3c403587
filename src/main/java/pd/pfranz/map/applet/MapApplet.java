/*
 * Runs a hex map viewer as an applet with two choices, one picking a named overlay view and one
 * picking the cell size from 6 to 50. At init it reads a views listing from the code base, loads
 * the first view's overlay and builds a hex map sized from it; later selections either resize the
 * cells or load another overlay into the same map component. The views list must be filled before
 * the choices are built, since both the view choice and the selection handler read it.
 */
package pd.pfranz.map.applet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.net.URL;
import java.util.Vector;

import pd.pfranz.map.ColorMapComponent;
import pd.pfranz.map.MapOverlay;
import pd.pfranz.map.hex.HexMap;

public class MapApplet extends Applet implements ItemListener
{

    ColorMapComponent mapComp;
    /**
     * ViewOverlay entries in file order, which is also the order of the view choice.
     */
    Vector views = new Vector();
    Choice viewsChoice;
    Choice sizeChoice;

    public void init()
    {
        createComponents();
    }
    protected void createComponents()
    {
        Panel panel = new Panel(new BorderLayout());
        Panel viewsPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
        Panel sizePanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
        ScrollPane pane = new ScrollPane();
        MapOverlay overlay = new MapOverlay();

        loadViewsFile( getParameter("views") );

        panel.add(viewsPanel, BorderLayout.WEST);
        panel.add(sizePanel, BorderLayout.EAST);

        viewsPanel.add( new Label(getParameter("view-name") + " : ") );
        sizePanel.add( new Label("Size : ") );

        viewsChoice = new Choice();
        sizeChoice = new Choice();

        // Sizes 6 to 50, the same range that default-size is clamped to.
        for (int i = 6; i < 51; i++)
            sizeChoice.addItem(""+i);

        for (int i = 0; i < views.size(); i++)
        {
            viewsChoice.addItem( ((ViewOverlay) views.elementAt(i)).name);
        }

        sizeChoice.addItemListener(this);
        viewsChoice.addItemListener(this);

        viewsPanel.add(viewsChoice);
        sizePanel.add(sizeChoice);


        int size = 15;

        // An unparsable default-size keeps 15, and parsed values are clamped, so 80 becomes 50 and
        // 3 becomes 6.
        if (getParameter("default-size") != null && getParameter("default-size").length() > 0)
        {
            try
            {
                size = Integer.valueOf(getParameter("default-size"));
            }
            catch (Throwable e)
            {
            }
            if (size > 50) size = 50;
            if (size < 6) size = 6;
        }

        sizeChoice.select("" + size);

        // A failed load is only printed; the map is still built from the newly created overlay.
        try
        {
            if (views.size() > 0)
                overlay.loadMapOverlay(this, ((ViewOverlay) views.elementAt(0)).filename);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        mapComp = new ColorMapComponent(new HexMap(size));
        mapComp.getMap().setMapSize(overlay.getMapSize());
        mapComp.getMap().setMapOverlay(overlay);

        pane.add(mapComp);
        setLayout( new BorderLayout() );
        add(pane, BorderLayout.CENTER);
        add(panel, BorderLayout.NORTH);
        invalidate();
    }
    protected void loadViewsFile(String filename)
    {
        // Lines are split at the first '=', so name=a=b gives the file a=b; lines with no '=' or
        // starting with '#' are skipped, and a read error keeps the views read so far.
        try (DataInputStream reader = new DataInputStream(new URL(getCodeBase(), filename).openStream()))
        {

            String line;

            while ((line = reader.readLine()) != null)
            {
                int index = line.indexOf('=');
                if (index < 0 || line.startsWith("#"))
                    continue;
                ViewOverlay view = new ViewOverlay();

                view.name = line.substring(0, index);
                view.filename = line.substring(index + 1);
                views.addElement(view);
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            if (e.getSource() == sizeChoice)
            {
                // Every item was added as a number string, so this parse does not fail.
                int size = Integer.valueOf(sizeChoice.getSelectedItem()).intValue();
                mapComp.getMap().setCellSize(size);
                mapComp.invalidate();
                validate();
                mapComp.repaint();
            }
            else if (e.getSource() == viewsChoice)
            {
                // Views are matched by name without stopping, so each view with the selected name
                // is loaded in turn; unlike init, the map keeps its existing size setting.
                for (int i = 0; i < views.size(); i++)
                {
                    ViewOverlay view = (ViewOverlay) views.elementAt(i);

                    if (viewsChoice.getSelectedItem().equals(view.name))
                    {
                        MapOverlay overlay = new MapOverlay();

                        try
                        {
                            overlay.loadMapOverlay( this, view.filename );
                        }
                        catch (Throwable t)
                        {
                            t.printStackTrace();
                        }
                        mapComp.getMap().setMapOverlay(overlay);
                        invalidate();
                        mapComp.repaint();
                    }
                }
            }
        }
    }
    static class ViewOverlay
    {
        public String name;
        public String filename;
        public String toString()
        {
            return name;
        }
    }
}
