import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the canvas M, gives it its back buffer and runs it in a thread of its own.
 */
public class FW extends MIDlet
{
  public static FW fw;

  public void startApp()
  { fw = this;
    M.T = new M();
    Display.getDisplay(this).setCurrent(M.T);
    M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
    M.G = M.I.getGraphics();
    new Thread(M.T).start();
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean unconditional)
  { notifyDestroyed();
  }
}
