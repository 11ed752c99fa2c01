import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts FW in MicroEmulator without a window, as the host does, and drives it by keys. The game
 * thread is the one that runs M.run; its innermost screen method tells which screen is up.
 */
public class Host
{
  /** The colours of fon.png behind the menu and of the white text. */
  static final int FON = 0x3c1e14, WHITE = 0xffffff;

  static Thread game;

  /** Starts FW and returns once the logo waits for a key. */
  static void start() throws Exception
  { Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FW"});
    waitFor(() -> screen().equals("drawlogo") && game.getStackTrace()[0].getMethodName().equals("drawlogo"));
  }

  /** The innermost of M's screens (drawlogo, menu, help, about, game) that the game thread is in. */
  static String screen()
  { for (Thread t : Thread.getAllStackTraces().keySet())
    { for (StackTraceElement e : t.getStackTrace())
      { if (e.getClassName().equals("M") && e.getMethodName().equals("run"))
        { game = t;
        }
      }
    }
    if (game != null)
    { for (StackTraceElement e : game.getStackTrace())
      { if (e.getClassName().equals("M") && "drawlogo menu help about game".contains(e.getMethodName()))
        { return e.getMethodName();
        }
      }
    }
    return "";
  }

  static void waitFor(BooleanSupplier done) throws Exception
  { long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean())
    { if (System.currentTimeMillis() > end)
      { throw new AssertionError("timed out; screen: " + screen());
      }
      Thread.sleep(2);
    }
  }

  static int code(int action)
  { return M.T.getKeyCode(action);
  }

  static void press(int key) throws Exception
  { M.T.keyPressed(key);
    Thread.sleep(60);
    M.T.keyReleased(key);
    Thread.sleep(60);
  }

  /** Presses the key until done: a press that lands while a busy loop clears KC is lost. */
  static void pressUntil(int key, BooleanSupplier done) throws Exception
  { for (int n = 0; n < 50 && !done.getAsBoolean(); n++)
    { press(key);
    }
    waitFor(done);
  }

  /** Holds the key down until done, then lets it go. */
  static void hold(int key, BooleanSupplier done) throws Exception
  { M.T.keyPressed(key);
    try
    { waitFor(done);
    }
    finally
    { M.T.keyReleased(key);
    }
  }

  /** Holds the key for as long as each step moves the player, then lets it go. */
  static void walk(int key) throws Exception
  { M.T.keyPressed(key);
    int x, y;
    do
    { x = M.px;
      y = M.py;
      Thread.sleep(300);
    }
    while (x != M.px || y != M.py);
    M.T.keyReleased(key);
  }

  static boolean asleep()
  { return game.getState() == Thread.State.TIMED_WAITING;
  }

  /** The back buffer's pixels as 0xRRGGBB. */
  static int[] pixels()
  { int w = M.I.getWidth();
    int h = M.I.getHeight();
    int[] p = new int[w * h];
    M.I.getRGB(p, 0, w, 0, 0, w, h);
    for (int i = 0; i < p.length; i++)
    { p[i] &= 0xffffff;
    }
    return p;
  }

  /** A whole frame of the menu or the game: read while the game thread sleeps after its repaint. */
  static int[] frame() throws Exception
  { long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end)
    { int stamp = M.lastframe;
      if (asleep())
      { int[] p = pixels();
        if (asleep() && stamp == M.lastframe)
        { return p;
        }
      }
      Thread.sleep(1);
    }
    throw new AssertionError("no frame");
  }

  static int at(int[] p, int x, int y)
  { return p[y * M.I.getWidth() + x];
  }

  static boolean has(int[] p, int colour)
  { for (int c : p)
    { if (c == colour)
      { return true;
      }
    }
    return false;
  }
}
