/*
 * Plays one session in order, with each test starting from where the one before it left off, so
 * the tests only pass when run together in name order. Keys go through Host, and checks read both
 * the game's fields and whole frames. seen turns map coordinates into screen ones by subtracting
 * the camera offset. Map cells are 24 pixels wide, so cell (10,10) starts at 240.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game from Игра on, in the order a player goes: map 1 around the 'x' cell (10,10), the monster
 * two cells to its right, the wall three cells to its left, the 9 cell at (1,14), then map 2.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
  static final int FLOOR = 0x3ca03c, PLAYER = 0x00c8c8, BOT = 0x800000, RED = 0xff0000, BLUE = 0x0000ff,
                   CROSSHAIR = 0xffff00;
  /**
   * The mst index of the monster at (288,240), two cells right of the player; test2 fights it.
   */
  static int slot;

  @BeforeClass
  public static void startTheGame() throws Exception
  { Host.start();
    Host.pressUntil('1', () -> Host.screen().equals("menu"));
    Host.press(Host.code(Canvas.RIGHT));
    // One step right moves off the first item, Продолжить, so fire starts the game instead of
    // continuing it.
    Host.pressUntil(Host.code(Canvas.FIRE), () -> Host.screen().equals("game"));
    for (int i = 0; i <= M.maxmon; i++)
    { if (M.mst[i][1] == 288 && M.mst[i][2] == 240)
      { slot = i;
      }
    }
  }

  /** The colour at a point of the map in the last whole frame. */
  static int seen(int[] p, int x, int y)
  { return Host.at(p, x - M.camx, y - M.camy);
  }

  @Test
  public void test1MapMonstersTreesAndPlayerAreDrawn() throws Exception
  { assertEquals(240, M.px);
    assertEquals(240, M.py);
    int monsters = 0;
    for (int i = 0; i <= M.maxmon; i++)
    { if (M.mst[i][0] != 0)
      { monsters++;
        assertEquals(100, M.mst[i][3]);
        assertEquals(1, M.mst[i][6]);
      }
    }
    assertEquals(3, monsters);
    assertEquals(3, sprite.num_objects);
    int[] p = Host.frame();
    assertEquals(FLOOR, seen(p, 240 - 40, 240 + 12));
    assertEquals(PLAYER, seen(p, 240 + 12, 240 + 12));
    // Two bars sit just above the player's cell: red 4 pixels up and blue 1 pixel up.
    assertEquals(RED, seen(p, 240 + 12, 240 - 4));
    assertEquals(BLUE, seen(p, 240 + 12, 240 - 1));
    assertEquals(BOT, seen(p, 288 + 4, 240 + 4));
    assertEquals(RED, seen(p, 288 + 12, 240));
    // Cell (12,13) starts at (288,312). The tree's image is drawn 30 left and 55 up from there, so
    // this samples a point 2 pixels inside its corner.
    assertEquals("the tree at (12,13)", 0x005a00, seen(p, 288 - 30 + 2, 312 - 55 + 2));
    assertTrue("SpeedEngine and X: Y:", Host.has(Arrays.copyOf(p, M.sw * 24), Host.WHITE));
  }

  @Test
  public void test2MagicHitsTheTargetTenTimesToKillIt() throws Exception
  { assertEquals(slot, M.cel);
    assertEquals(CROSSHAIR, seen(Host.frame(), 288 + 12, 240 + 12));
    Host.hold('5', () -> M.mst[slot][3] < 100);
    Host.waitFor(Host::asleep);
    // One hit takes 10 of the 100, so ten hits kill. Waiting for the thread to sleep lets that
    // single hit settle first.
    assertEquals(90, M.mst[slot][3]);
    assertEquals(1, M.mst[slot][6]);
    Host.hold('5', () -> M.mst[slot][6] == 0);
    Thread.sleep(100);
    assertEquals(0, M.mst[slot][3]);
    assertEquals(-1, M.cel);
    int[] p = Host.frame();
    assertEquals("drawn dead, no crosshair", BOT, seen(p, 288 + 12, 240 + 12));
    assertEquals("no health bar", BOT, seen(p, 288 + 12, 240));
  }

  @Test
  public void test3WalkingStopsAtWallsAndTheViewFollows() throws Exception
  { int camx = M.camx;
    Set<Integer> frames = new HashSet<>();
    Host.hold('6', () ->
    { frames.add(M.plframe);
      return M.px >= 240 + 30;
    });
    Thread.sleep(100);
    // Each step moves 6 pixels, so the position stays on that grid.
    assertEquals(0, (M.px - 240) % 6);
    assertEquals(240, M.py);
    assertEquals(2, M.pldir);
    assertTrue("the view follows", M.camx > camx);
    assertTrue("the walking frames", frames.size() > 1);
    Host.walk('4');
    // Wall cell (7,10) spans x 168 to 191, so the player stops at 192, against it.
    assertEquals("stopped by the 4 cell at (7,10)", 192, M.px);
    assertEquals(1, M.pldir);
    assertEquals(PLAYER, seen(Host.frame(), 192 + 12, 240 + 12));
  }

  @Test
  public void test4MagicOpensTheWallInFront() throws Exception
  { assertEquals(4, M.map[7][10]);
    // Holding magic turns the wall's 4 into 7, while the cell above stays 2.
    Host.hold('5', () -> M.map[7][10] == 7);
    assertEquals(2, M.map[7][9]);
    Host.walk('4');
    assertEquals("through the opened cell to the border", 24, M.px);
    assertEquals("the view stays inside the map", 1, M.camx);
    // Продолжить here restarts game() with its camera left of the map.
    Host.hold('*', () -> Host.screen().equals("menu"));
    Host.pressUntil(Host.code(Canvas.FIRE), () -> Host.screen().equals("game"));
    assertEquals(PLAYER, seen(Host.frame(), 24 + 12, 240 + 12));
  }

  @Test
  public void test5TheNineCellLoadsMapTwo() throws Exception
  { Host.hold('8', () -> M.map[0][0] == 3);
    Host.waitFor(Host::asleep);
    assertEquals(7, M.map[20][20]);
    assertEquals(480, M.px);
    assertEquals("the step onto the 9 cell is taken back", 480 - 6, M.py);
    assertEquals(PLAYER, seen(Host.frame(), 480 + 12, 474 + 12));
  }

  @Test
  public void test6StarOpensTheMenuAndContinueGoesBack() throws Exception
  { Host.hold('*', () -> Host.screen().equals("menu"));
    assertEquals(Host.FON, Host.at(Host.frame(), 88, 110));
    Host.pressUntil(Host.code(Canvas.FIRE), () -> Host.screen().equals("game"));
    assertEquals(480, M.px);
    assertEquals(PLAYER, seen(Host.frame(), 480 + 12, 474 + 12));
  }

  @Test
  public void test7DistanceAcrossTheWholeMap() throws Exception
  { assertEquals(2681, M.distance(F.fI(0), F.fI(0), F.fI(1896), F.fI(1896)));
    assertEquals(2681, M.distance(F.fI(1896), F.fI(0), F.fI(0), F.fI(1896)));
  }
}
