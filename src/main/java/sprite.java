/*
 * Keeps static pools of 100 sprites and 3000 objects and draws the objects near a scrolling screen
 * window. createobject appends objects, objectfree marks them and deleting compacts the pool.
 * otrisovka runs sort, which uses choiceobjects to gather visible objects into ukas and orders
 * them by y then x, and then drawobj draws them in that order. Drawing positions subtract
 * x_screen/y_screen, so setscreenxy or addscreenxy should run before rendering.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class sprite
{
  /**
   * Objects in use sit at obj[0..num_objects-1]; the methods take 1-based object numbers.
   */
  public static int num_objects;
  public static int num_spraites;

  public static R_2[] obj;
  public static R_1[] spr = new R_1[100];
  /**
   * Preallocates every slot, using M.IC[0] as the loop counter.
   */
  static
  { M.IC[0] = 0;
    do
    { spr[M.IC[0]] = new R_1();
      M.IC[0]++;
    }
    while (!(M.IC[0] > 99));
    obj = new R_2[3000];
    M.IC[0] = 0;
    do
    { obj[M.IC[0]] = new R_2();
      M.IC[0]++;
    }
    while (!(M.IC[0] > 2999));
  }

  /**
   * The first num_ukas entries are 1-based obj numbers chosen by choiceobjects.
   */
  public static int[] ukas;
  public static int num_ukas;
  public static int x_screen;
  public static int x2_screen;
  public static int y_screen;
  public static int y2_screen;
  static
  { ukas = new int[3000];
    num_ukas = 0;
    x_screen = 0;
    y_screen = 0;
    x2_screen = 0;
    y2_screen = 0;
    num_objects = 0;
    num_spraites = 0;
    num_objects = 0;
    num_spraites = 0;
  }

  /**
   * Scans from the last object down; each marked slot is swapped with the current last slot and
   * the count shrinks. Slots above the scan point are already kept, so the swapped-in object is
   * unmarked. Example: four objects, 2 and 4 marked: 4 drops itself, then 2 takes old 3, leaving
   * two. Order is not preserved.
   */
  public static void deleting() throws Exception
  { int stemp1 = 0;
    int iterator1 = sprite.num_objects;
    do
    { if (1 <= iterator1)
      { if (!(sprite.obj[iterator1 - 1].free == 0))
        { stemp1 = iterator1;
          // swap the marked object with the last one and shrink the list
          R_2 _stemp1 = sprite.obj[sprite.num_objects - 1];
          sprite.obj[sprite.num_objects - 1] = sprite.obj[stemp1 - 1];
          sprite.obj[stemp1 - 1] = _stemp1;
          sprite.obj[sprite.num_objects - 1].free = -1;
          sprite.num_objects--;
        }
        iterator1--;
      }
      else
      { break;
      }
    }
    while (true);
  }

  /**
   * Bounds are strict, so objects exactly on an edge are left out.
   */
  public static void choiceobjects(int x1, int y1, int x2, int y2) throws Exception
  { int iterator1 = sprite.num_objects;
    sprite.num_ukas = 0;
    int iterator2 = 1;
    do
    { if (iterator1 >= iterator2)
      { if ((sprite.obj[iterator2 - 1].x > x1) & (sprite.obj[iterator2 - 1].x < x2) & (sprite.obj[iterator2 - 1].y > y1) & (sprite.obj[iterator2 - 1].y < y2))
        { sprite.num_ukas++;
          sprite.ukas[sprite.num_ukas - 1] = iterator2;
        }
        iterator2++;
      }
      else
      { break;
      }
    }
    while (true);
  }

  public static void sort() throws Exception
  { int stemp1 = 0;
    int stemp2 = 0;
    // Widens the window by 50 left, 20 top and 50 right and bottom, so partly visible sprites are
    // still drawn.
    sprite.choiceobjects((sprite.x_screen - 50), (sprite.y_screen - 20), (sprite.x2_screen + 50), (sprite.y2_screen + 50));
    int iterator1 = sprite.num_ukas;
    int iterator2 = 1;
    // selection sort of visible objects by y, then x
    do
    { if (iterator1 >= iterator2)
      { int min_number = 1000 * sprite.obj[sprite.ukas[iterator2 - 1] - 1].y + sprite.obj[sprite.ukas[iterator2 - 1] - 1].x;
        int min = iterator2;
        int iterator3 = (iterator2 + 1);
        do
        { if (iterator1 >= iterator3)
          { if (!(1000 * sprite.obj[sprite.ukas[iterator3 - 1] - 1].y + sprite.obj[sprite.ukas[iterator3 - 1] - 1].x >= min_number))
            { min_number = 1000 * sprite.obj[sprite.ukas[iterator3 - 1] - 1].y + sprite.obj[sprite.ukas[iterator3 - 1] - 1].x;
              min = iterator3;
            }
            iterator3++;
          }
          else
          { break;
          }
        }
        while (true);
        stemp1 = sprite.ukas[iterator2 - 1];
        stemp2 = sprite.ukas[min - 1];
        sprite.ukas[iterator2 - 1] = stemp2;
        sprite.ukas[min - 1] = stemp1;
        iterator2++;
      }
      else
      { break;
      }
    }
    while (true);
  }

  /**
   * World to screen: x=120, x_screen=100, dx=-8 draws at 12.
   */
  public static void drawspraite(int nomer_raw, int x, int y) throws Exception
  {  M.G.drawImage(sprite.spr[nomer_raw - 1].im, (x - sprite.x_screen + sprite.spr[nomer_raw - 1].dx), (y - sprite.y_screen + sprite.spr[nomer_raw - 1].dy), Graphics.TOP | Graphics.LEFT);
  }

  public static void drawobject(int nomer_raw) throws Exception
  { sprite.drawspraite(sprite.obj[nomer_raw - 1].num_spr, sprite.obj[nomer_raw - 1].x
                      ,sprite.obj[nomer_raw - 1].y);
  }

  public static void drawobj() throws Exception
  { int iterator1 = sprite.num_ukas;
    int iterator2 = 1;
    do
    { if (iterator1 >= iterator2)
      { sprite.drawobject(sprite.ukas[iterator2 - 1]);
        iterator2++;
      }
      else
      { break;
      }
    }
    while (true);
  }

  /**
   * Only marks the object; it stays in the pool until deleting runs. Returns -1 for numbers
   * 1..num_objects, otherwise 0.
   */
  public static int objectfree(int nomer_raw) throws Exception
  { int stemp1 = 0;
    if (((!(nomer_raw > sprite.num_objects)) & (!(nomer_raw <= 0))))
    { stemp1 = nomer_raw;
      sprite.obj[stemp1 - 1].free = -1;
      return (-1);
    }
    else
    { return 0;
    }
  }

  /**
   * With 3000 objects already present the call does nothing; otherwise the new object becomes
   * number num_objects.
   */
  public static void createobject(int x, int y, int tip, int raw, int prioritet) throws Exception
  { if (!(3000 <= sprite.num_objects))
    { sprite.num_objects++;
      sprite.obj[sprite.num_objects - 1].free = 0;
      sprite.obj[sprite.num_objects - 1].x = x;
      sprite.obj[sprite.num_objects - 1].y = y;
      sprite.obj[sprite.num_objects - 1].tip = tip;
      // raw is a 1-based sprite number, as given by load order in loadspraite.
      sprite.obj[sprite.num_objects - 1].num_spr = raw;
      sprite.obj[sprite.num_objects - 1].prioritet = prioritet;
    }
  }

  public static void otrisovka() throws Exception
  { sprite.sort();
    sprite.drawobj();
  }

  public static void setscreenxy(int x_screen_, int y_screen_) throws Exception
  { sprite.x_screen = x_screen_;
    sprite.y_screen = y_screen_;
    // The far corner adds M.I's width and height to the new origin.
    sprite.x2_screen = (x_screen_ + M.I.getWidth());
    sprite.y2_screen = (y_screen_ + M.I.getHeight());
  }

  public static void addscreenxy(int dx_screen, int dy_screen) throws Exception
  { sprite.x_screen = (sprite.x_screen + dx_screen);
    sprite.y_screen = (sprite.y_screen + dy_screen);
    sprite.x2_screen = (sprite.x_screen + M.I.getWidth());
    sprite.y2_screen = (sprite.y_screen + M.I.getHeight());
  }

  /**
   * Appends in order, so the first loaded image becomes sprite number 1.
   */
  public static void loadspraite(Image im, int dx, int dy) throws Exception
  { sprite.num_spraites++;
    sprite.spr[sprite.num_spraites - 1].im = im;
    sprite.spr[sprite.num_spraites - 1].dx = dx;
    sprite.spr[sprite.num_spraites - 1].dy = dy;
  }
}
