import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The logo, the menu and the screens it opens, in the order a player meets them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
  @BeforeClass
  public static void start() throws Exception
  { Host.start();
  }

  @Test
  public void test1LogoWaitsForAKeyThenLoadsAndShowsTheMenu() throws Exception
  { int[] p = Host.pixels();
    assertEquals(0xefd6b7, Host.at(p, 0, 0));
    assertTrue("the logo's text", Host.has(p, 0));
    Thread.sleep(300);
    assertEquals("drawlogo", Host.screen());
    Host.pressUntil('1', () -> Host.screen().equals("menu"));
    assertEquals(7, M.map[10][10]);
    assertEquals(240, M.px);
    assertEquals(240, M.py);
    assertEquals(6, sprite.num_spraites);
    assertEquals(Host.FON, Host.at(Host.frame(), 88, 110));
  }

  static boolean leftArrow(int[] p)
  { return Host.at(p, 9, M.sh - 11) == Host.WHITE;
  }

  static boolean rightArrow(int[] p)
  { return Host.at(p, M.sw - 11, M.sh - 11) == Host.WHITE;
  }

  /** The bottom band, with the chosen item's name and the arrows. */
  static int[] label(int[] p)
  { return Arrays.copyOfRange(p, (M.sh - 30) * M.sw, M.sh * M.sw);
  }

  /** Presses the action until the item's name changes; false if it never does. */
  static boolean step(int action) throws Exception
  { int[] before = label(Host.frame());
    for (int n = 0; n < 3; n++)
    { Host.press(Host.code(action));
      Thread.sleep(150);
      if (!Arrays.equals(before, label(Host.frame())))
      { return true;
      }
    }
    return false;
  }

  /** Goes to the first item, then right to the item, and chooses it until done. */
  static void choose(int item, BooleanSupplier done) throws Exception
  { while (leftArrow(Host.frame()))
    { step(Canvas.LEFT);
    }
    for (int i = 1; i <= item; i++)
    { assertTrue(step(Canvas.RIGHT));
    }
    Host.pressUntil(Host.code(Canvas.FIRE), done);
  }

  @Test
  public void test2LeftAndRightStepThroughTheFiveItems() throws Exception
  { int[] p = Host.frame();
    assertFalse(leftArrow(p));
    assertTrue(rightArrow(p));
    for (int i = 1; i <= 4; i++)
    { assertTrue("step " + i, step(Canvas.RIGHT));
      p = Host.frame();
      assertTrue(leftArrow(p));
      assertEquals(i < 4, rightArrow(p));
    }
    assertFalse("no item past Выход", step(Canvas.RIGHT));
    for (int i = 1; i <= 4; i++)
    { assertTrue(step(Canvas.LEFT));
    }
    assertFalse(leftArrow(Host.frame()));
    assertFalse("no item before Продолжить", step(Canvas.LEFT));
  }

  /** The screen that the item opens is drawn over menu.png, and any key goes back to the menu. */
  static void opensAndGoesBack(int item, String screen) throws Exception
  { choose(item, () -> Host.screen().equals(screen));
    Host.waitFor(() -> Host.at(Host.pixels(), 0, 100) == 0x141e46
                       && Host.has(Host.pixels(), Host.WHITE));
    Thread.sleep(200);
    assertEquals(screen, Host.screen());
    Host.pressUntil('0', () -> Host.screen().equals("menu"));
    assertEquals(Host.FON, Host.at(Host.frame(), 88, 110));
  }

  @Test
  public void test3HelpShowsTheControls() throws Exception
  { opensAndGoesBack(2, "help");
  }

  @Test
  public void test4AuthorShowsTheCredits() throws Exception
  { opensAndGoesBack(3, "about");
  }

  @Test
  public void test5ExitEndsTheMidlet() throws Exception
  { assertTrue(MIDletBridge.getCurrentMIDlet() instanceof FW);
    choose(4, () -> !(MIDletBridge.getCurrentMIDlet() instanceof FW));
  }
}
