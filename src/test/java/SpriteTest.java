/*
 * Drives the sprite engine's object list directly. One 2×2 sprite of a known colour is loaded
 * once, and each test starts from an empty list. The tests create objects, free or cull them, and
 * check the order otrisovka put in ukas and the pixels it drew.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sprite engine, called while the MIDlet waits on its logo (its records need the host's Image).
 */
public class SpriteTest
{
  static final int COLOUR = 0x123456;
  /**
   * The sprite count after loading, used as the new sprite's number in createobject.
   */
  static int raw;

  @BeforeClass
  public static void start() throws Exception
  { Host.start();
    Image im = Image.createImage(2, 2);
    Graphics g = im.getGraphics();
    g.setColor(COLOUR);
    g.fillRect(0, 0, 2, 2);
    sprite.loadspraite(im, 0, 0);
    raw = sprite.num_spraites;
  }

  @Before
  public void empty()
  { sprite.num_objects = 0;
  }

  /** The (x, y) of the objects that otrisovka drew, in its order. */
  static String drawn()
  { String s = "";
    for (int i = 1; i <= sprite.num_ukas; i++)
    { s += " " + sprite.obj[sprite.ukas[i - 1] - 1].x + "," + sprite.obj[sprite.ukas[i - 1] - 1].y;
    }
    return s.trim();
  }

  @Test
  public void freedObjectIsDeletedAndTheOthersAreStillDrawn() throws Exception
  { sprite.createobject(10, 10, 1, raw, 0);
    sprite.createobject(20, 20, 1, raw, 0);
    sprite.createobject(30, 30, 1, raw, 0);
    sprite.createobject(40, 40, 1, raw, 0);
    // Objects are numbered from 1, so 2 frees the one at (20,20), and -1 reports a valid number.
    assertEquals(-1, sprite.objectfree(2));
    sprite.deleting();
    assertEquals(3, sprite.num_objects);
    // deleting closes the gap in order and marks the vacated last slot free.
    assertEquals(-1, sprite.obj[3].free);
    sprite.setscreenxy(0, 0);
    sprite.otrisovka();
    assertEquals("10,10 30,30 40,40", drawn());
    int[] p = Host.pixels();
    assertEquals(COLOUR, Host.at(p, 10, 10));
    assertEquals(COLOUR, Host.at(p, 40, 40));
    assertNotEquals(COLOUR, Host.at(p, 20, 20));
  }

  @Test
  public void otrisovkaTakesObjectsInsideTheBoxAroundTheViewByYThenX() throws Exception
  { sprite.setscreenxy(100, 100);
    // the box is x 50..(276+50), y 80..(320+50), edges left out
    sprite.createobject(200, 150, 1, raw, 0);
    sprite.createobject(120, 150, 1, raw, 0);
    sprite.createobject(300, 90, 1, raw, 0);
    sprite.createobject(50, 100, 1, raw, 0);
    sprite.createobject(150, 80, 1, raw, 0);
    sprite.createobject(150, 370, 1, raw, 0);
    sprite.createobject(326, 200, 1, raw, 0);
    sprite.createobject(600, 600, 1, raw, 0);
    sprite.otrisovka();
    // (300,90) comes first by its smaller y, then the two at y 150 by x. Points on the box's
    // edges, and (600,600), are left out.
    assertEquals("300,90 120,150 200,150", drawn());
    sprite.addscreenxy(-10, 0);
    sprite.otrisovka();
    // Moving the view 10 left shifts the box to x 40..316, so (50,100) now lies inside and sorts
    // between y 90 and y 150.
    assertEquals("300,90 50,100 120,150 200,150", drawn());
  }

  @Test
  public void objectfreeOutOfRangeChangesNothing() throws Exception
  { sprite.createobject(10, 10, 1, raw, 0);
    sprite.createobject(20, 20, 1, raw, 0);
    // With two objects, 0 and 3 fall outside 1..2 and return 0.
    assertEquals(0, sprite.objectfree(0));
    assertEquals(0, sprite.objectfree(3));
    sprite.deleting();
    assertEquals(2, sprite.num_objects);
  }
}
