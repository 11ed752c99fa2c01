import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The canvas also implements Runnable, so run() can drive the whole program from its own thread
 * while key events arrive on the event thread.
 */
public class M extends GameCanvas implements Runnable
{

  public static Image I;

  public static M T;

  public static Graphics G;

  //переменные для инициализации
  public static int[] IC;

  public static Random RNG;

  /**
   * KC is the last pressed key. The menu, logo, help and about loops read it and reset it to 0, so
   * each press is used once. It is volatile because the event thread writes it while the game
   * thread polls it.
   */
  public static volatile int KC;
  /**
   * KP is the held key. keyReleased sets it to 0, so game() repeats a move on every frame for as
   * long as the key is down.
   */
  public static int KP;

  public static Image imag;

  /**
   * Three strips are cut from menu.png and stretched to screen width: [0] is the 10 px top, [1] is
   * the 15 px middle that drawback repeats, and [2] is the 10 px bottom.
   */
  public static Image[] ims;

  public static int zx;
  public static int zy;

  public static int lastframe;

  //---------------------temperory
  public static int x;
  public static int y;

  public static int v;
  public static int u;


  public static int sw;
  public static int sh;

  public static int i;
  public static int j;

  /**
   * Facing direction: 0 is up, 1 is left, 2 is right and 3 is down. It selects the sprite row and
   * the cell that key 5 acts on.
   */
  public static int pldir;
  public static int plframe;

  /**
   * These are the inclusive ranges of visible map cells that camera() derives. redrawmap and pere
   * loop over them.
   */
  public static int bx1;
  public static int bx2;
  public static int by1;
  public static int by2;
  
  /**
   * This is the top-left of the view in world pixels. Screen position is world position minus camx
   * and camy.
   */
  public static int camx;
  public static int camy;

  //координаты персонажа
  public static int px;
  //x-координата
  public static int py;
  //y-координата

  //кнопка
  public static int key;

  public static int shotnum;

  public static int regerr;
  public static int prx;
  public static int pry;

  public static int prid;
  public static int id;
  public static int cx;
  public static int cy;

  public static int tileanim;

  //-------------------значения для загрузки уровня
  public static int level;

  //карта 80x80 клеток
  public static int[][] map;

  public static Image hud;

  public static Image im;

  public static Image hpim;
  public static Image mpim;
  public static Image opim;

  public static Image pric;
  public static Image cursor;

  public static Image shotim;

  public static Image aboutim;

  //тайлы карты
  public static R_101[] tile;

  //---------------------анимированый пероснаж
  public static Image[] man;

  public static int hp;
  public static int maxhp;
  public static int mp;
  public static int maxmp;
  public static int op;

  public static String message;  //переменнаи для сообщения

  /**
   * game() sets monm to 10, and each monster that createmon places lowers it by one.
   */
  public static int monm;
  /**
   * This is the highest monster slot index that is scanned, as well as the occupancy limit. mst
   * has 21 rows, so it must stay at 20 or below.
   */
  public static int maxmon;
  public static int mi;

  /**
   * Index into mst of the current target, or -1 when getcel found none.
   */
  public static int cel; //текущая цель
  public static String line;
  //строки для хранения информации о карте

  public static String s;
  public static String regerrstr;

  /**
   * Holds the frame column for each step of plframe. Entries are single digits parsed from a
   * string in loadresourse.
   */
  public static int[] planim;

  public static Image bot[];
  /**
   * Each monster row holds [0] type, with 0 meaning an empty slot, then [1] and [2] world pixel x
   * and y, [3] health out of 100, [5] the last distance to the player and [6] an alive flag.
   */
  public static int[][] mst;

  public static int bx;
  public static int by;
  public static int bhp;

  public static InputStream res;

  public static Command cont;

  public void paint(Graphics g) { g.drawImage(I, 0, 0, Graphics.TOP | Graphics.LEFT); }
 
  public void run()
  {

      // Any exception from the game thread ends here: the stack trace is printed and the thread
      // finishes.
      try {R();} catch(Exception e) {
        e.printStackTrace();
      }

  }

  public M()
  {                             //Конструктор
    // Passing false to GameCanvas keeps normal key events, so keyPressed and keyReleased are
    // called.
    super(false);
    setFullScreenMode(true);
  }

  public void keyPressed(int keyCode)
  { 
    // Both fields are set because waiting loops consume KC while game() reads KP as a level.
    KC = keyCode;
    KP = keyCode;
  }

  public void keyReleased(int keyCode)
  {
	// Only KP is cleared. KC keeps the press until a loop reads it.
	KP = 0;
  }

  public static void loadmap(int id) throws Exception {
    //загрузка карты
    //выбор файла
    String formap = new String("/map"+id);
    //ресурс
    Lib_resloader.openres(formap+".txt");
    // The map file must hold at least 80 lines of at least 80 characters. Each character becomes
    // one cell, stored as map[column][row].
    for(y = 0; y <= 79; ++y)
    {
      line = new String(Lib_resloader.readline());
      for(x = 0; x <= 79; ++x)
      {
        // Each cell's character is parsed as a digit and used later as an index into tile, which
        // has 10 entries.
        map[x][y] = S.parseInt(String.valueOf(S.gc(line, x)));  //чтение блоков
        //определение координав персанажа
        if(S.gc(line, x) == 'x')
        {
          // An 'x' cell sets the player's start in pixels, with 24 px per cell: x = 3, y = 5 gives
          // px = 72, py = 120. The cell is then stored as 7, which pere treats as passable.
          px = 24 * x;
          py = 24 * y;
          map[x][y] = 7;
        }
      }
    }
    Lib_resloader.closeres();
  }

  public static void loadresourse() throws Exception {
    //загрузка ресурсов
    loadmap(1);


    cursor = Image.createImage("/cur.png");
    pric = Image.createImage("/pricel.png");


    //---------------------анимированный персанаж
    im = Image.createImage("/char.png");
    x = 0;
    // char.png is cut into 24x24 frames, 3 columns by 4 rows, so man[row*3 + col] holds each
    // frame, as the offsets 0, 3, 6 and 9 in game() expect.
    for(i = 0; i <= 3; ++i)
    {
      for(j = 0; j <= 2; ++j)
      {
        man[x] = Lib_canvas.rotate_image_from_image(im, j * 24, i * 24, 24, 24, 0);
        ++x;
      }
    }

    //----------------------земля
    for(i = 0; i <= 9; ++i)
    {
	// Tile i takes its image from /(i+1).png, so map value 0 draws 1.png and value 9 draws 10.png.
	tile[i].im = Image.createImage("/"+(i + 1)+".png");
    }
    
    //----------------------боты
    im = Image.createImage("/bot.png");
    for(i = 0; i <= 1; ++i)
    {
	// bot[0] is the living monster picture and bot[1] is the one drawmon uses once the alive flag
	// is 0.
	bot[i] = Lib_canvas.rotate_image_from_image(im, i * 32, 0, 32, 32, 0);
    }


    //----------------------кадры анимации ходьбы
    s = new String("000111222111");
    // plframe cycles 0..7 in game(), so only the first eight entries of planim are ever read.
    for(i = 0; i <= 12; ++i)
    {
	planim[i] = S.parseInt(String.valueOf(S.gc(s, i)));
    }

    // The tree and each of the five 32x32 cuts of sprits.png are registered with the same draw
    // offset of -30, -55.
    sprite.loadspraite(Image.createImage("/tree.png"), -30, -55);

    //----------------------спрайты
    im = Image.createImage("/sprits.png");
    for(i = 0; i <= 4; ++i)
    {
	sprite.loadspraite(Lib_canvas.rotate_image_from_image(im, i * 32, 0, 32, 32, 0), -30, -55);
    }

      //------------------иконки для меню
    im = Image.createImage("/menu.png");
    // Each strip is cut at width 100 and stretched to sw, so the menu frame fills any screen
    // width.
    imag = Lib_canvas.rotate_image_from_image(im, 0, 0, 100, 10, 0);
    ims[0] = Lib_canvas.resize_image(imag, sw, 10);

    imag = Lib_canvas.rotate_image_from_image(im, 0, 10, 100, 15, 0);
    ims[1] = Lib_canvas.resize_image(imag, sw, 15);

    imag = Lib_canvas.rotate_image_from_image(im, 0, 25, 100, 10, 0);
    ims[2] = Lib_canvas.resize_image(imag, sw, 10);
 
  }

  public static void drawlogo() throws Exception {
    G.setColor(239, 214, 183);
    G.fillRect(0, 0, sw, sh);
    G.setColor(0, 0, 0);
    String tmp = new String("Northwind Games");
    // The four lines sit at heights set by 5, 3 and 1 font heights and by the bottom edge.
    G.drawString(tmp, (sw - G.getFont().stringWidth(tmp)) / 2, (sh - (G.getFont().getHeight() * 5)) / 2, Graphics.TOP | Graphics.LEFT);
    // With a font height of 16 and sh of 320, the first three lines land at y 120, 136 and 152,
    // exactly one font height apart.
    tmp = new String("2010-2011");
    G.drawString(tmp, (sw - G.getFont().stringWidth(tmp)) / 2, (sh - (G.getFont().getHeight() * 3)) / 2, Graphics.TOP | Graphics.LEFT);
    tmp = new String("www.devsite.example");
    G.drawString(tmp, (sw - G.getFont().stringWidth(tmp)) / 2, (sh - (G.getFont().getHeight() * 1)) / 2, Graphics.TOP | Graphics.LEFT);
    tmp = new String("Press any key");
    G.drawString(tmp, (sw - G.getFont().stringWidth(tmp)) / 2, sh - G.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
    T.repaint();
    T.serviceRepaints();
    int pressed;
    do
    {
      pressed = KC;
      KC = 0;
    } while(pressed == 0);
  }


public static void drawback() throws Exception {
        // Rows of ims[1] are laid every 15 px, and (sh-10)/17+1 of them are drawn. For sh = 320
        // that is 19 rows, from y 10 to 280, and the bottom band below closes the gap.
        for(i = 0; i <= (sh - 10) / 17; ++i)
        {
            G.drawImage(ims[1], 0, 10 + (i * 15), Graphics.TOP | Graphics.LEFT);
        }


        // These fixed pieces are drawn last, so they cover whatever the repeated rows left at the
        // edges.
        G.drawImage(ims[1], 0, sh - 25, Graphics.TOP | Graphics.LEFT);
        G.drawImage(ims[0], 0, 0, Graphics.TOP | Graphics.LEFT);
        G.drawImage(ims[2], 0, sh - 10, Graphics.TOP | Graphics.LEFT);  //рисуется снизу
    }


    public static void about() throws Exception {
        drawback();
        // The line step is read from the font in use before the switch to the small system font,
        // so spacing follows the earlier font.
        x = G.getFont().getHeight();
        G.setFont(Font.getFont(0, 0, 8));
        G.setColor(255, 255, 255);
        s = new String("Разработчик:");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 0), Graphics.TOP | Graphics.LEFT);
        s = new String("Dev_nick");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 1), Graphics.TOP | Graphics.LEFT);
        s = new String("Огромное спасибо:");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 2), Graphics.TOP | Graphics.LEFT);
        s = new String("Rook и Finch");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 3), Graphics.TOP | Graphics.LEFT);
        s = new String("Создавал для сайта");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 4), Graphics.TOP | Graphics.LEFT);
        s = new String("northwind.example");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 5), Graphics.TOP | Graphics.LEFT);
        s = new String("Northwind Games© 2010");
        G.drawString(s, sw - G.getFont().stringWidth(s) - 10, sh - (x * 2) + 10, Graphics.TOP | Graphics.LEFT);
        T.repaint();
        T.serviceRepaints();
        do
        {
            // The screen stays up until any key press is seen in KC. Control then returns to the
            // menu loop that called it.
            key = KC;
            KC = 0;
        } while(key == 0);
    }


public static void help() throws Exception {
        drawback();
        x = G.getFont().getHeight();
        // The listed digits match the key characters that game() tests in KP.
        G.setFont(Font.getFont(0, 0, 8));
        G.setColor(255, 255, 255);
        s = new String("Управление:");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 0), Graphics.TOP | Graphics.LEFT);
        s = new String("Верх - 2");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 1), Graphics.TOP | Graphics.LEFT);
        s = new String("Вниз - 8");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 2), Graphics.TOP | Graphics.LEFT);
        s = new String("Влево - 4");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 3), Graphics.TOP | Graphics.LEFT);
        s = new String("Вправо - 6");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 4), Graphics.TOP | Graphics.LEFT);
        s = new String("Исп. магию - 5");
        G.drawString(s, (sw / 2) - (G.getFont().stringWidth(s) / 2), 10 + (x * 5), Graphics.TOP | Graphics.LEFT);
        s = new String("В меню - *");
        G.drawString(s, sw - G.getFont().stringWidth(s) - 10, sh - (x * 2) + 10, Graphics.TOP | Graphics.LEFT);
        T.repaint();
        T.serviceRepaints();
        do
        {
            key = KC;
            KC = 0;
        } while(key == 0);
    }


public static void cls() throws Exception {
        G.setColor(255, 255, 255);
        G.fillRect(0, 0, sw, sh);
        G.setColor(0, 0, 0);
    }

public static void drawtextinstyle(String t, int cx, int cy) throws Exception {
        // Centres the text on cx, cy by subtracting half its width and half the font height.
        G.drawString(t, cx - G.getFont().stringWidth(t) / 2, cy - G.getFont().getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }


public static void menu() throws Exception {
        int key00 = 0;
        int key0 = 0;
        int key2 = 0;
        int key3 = 0;
        String[] mt = new String[5];
        // IC[0] serves as the loop counter here and in R(), so it holds no lasting value.
        for(IC[0] = 0; IC[0] <= 4; IC[0]++)
        {
            mt[IC[0]] = new String();
        }
        Image[] bimg = new Image[3];
        for(IC[0] = 0; IC[0] <= 2; IC[0]++)
        {
            bimg[IC[0]] = Image.createImage(1, 1);
        }
        Image im0 = Image.createImage(1, 1);
        Image im1 = Image.createImage(1, 1);
        im = Image.createImage("/fon.png");
        // fon.png gives a 22 px top, an 84 px middle and a 22 px bottom. The middle is stretched
        // to sh-44, so the three parts fill the screen exactly.
        bimg[0] = Lib_canvas.resize_image(Lib_canvas.rotate_image_from_image(im, 0, 0, 128, 22, 0), sw, 22);
        bimg[1] = Lib_canvas.resize_image(Lib_canvas.rotate_image_from_image(im, 0, 22, 128, 84, 0), sw, sh - 44);
        bimg[2] = Lib_canvas.resize_image(Lib_canvas.rotate_image_from_image(im, 0, 106, 128, 22, 0), sw, 22);
        im0 = Image.createImage("/left.png");
        im1 = Image.createImage("/right.png");
        key0 = 0;
        mt[key0] = "Продолжить";
        mt[++key0] = "Игра";
        mt[++key0] = "Помощь";
        mt[++key0] = "Автор";
        mt[key0 + 1] = "Выход";
        int st = 0;
        // The selected label sits one font height plus 2 px above the bottom edge.
        key00 = sh - G.getFont().getHeight() - 2;

        for(;;)
        {
            key2 = KC;
            KC = 0;
            // Raw key codes are mapped to game actions, so LEFT, RIGHT and FIRE work with either
            // the arrow keys or the keypad. A zero code is skipped before mapping.
            key3 = key2!=0?T.getGameAction(key2): 0;
            if(key3 == LEFT && st > 0)
            {
                st--;
            }
            if(key3 == RIGHT && st < 4)
            {
                st++;
            }
            // Items 0 and 1 both start game(), 2 and 3 show the info screens, and 4 closes the
            // midlet. When the called screen returns, the loop continues with the same selection.
            if(key3 == FIRE)
            {
                if(st == 0)
                {
                    game();
                }
                if(st == 1)
                {
                    game();
                }
                if(st == 2)
                {
                    help();
                }
                if(st == 3)
                {
                    about();
                }
                if(st == 4)
                {
                    FW.fw.destroyApp(true);
				    Thread.currentThread().join();
				    Thread.sleep(1000);
				    
                }
            }

            // The background is redrawn every pass, covering the previous label before the new one
            // is written.
            G.drawImage(bimg[0], 0, 0, Graphics.TOP | Graphics.LEFT);
            G.drawImage(bimg[1], 0, 22, Graphics.TOP | Graphics.LEFT);
            G.drawImage(bimg[2], 0, sh - 22, Graphics.TOP | Graphics.LEFT);

            //--------стрелки
            if(st != 4)
            {
                // Arrows appear only on the sides where more items exist: the right arrow is
                // hidden at item 4 and the left one at item 0.
                G.drawImage(im1, I.getWidth() - 15, I.getHeight() - 15, Graphics.TOP | Graphics.LEFT);
            }
            if(st != 0)
            {
                G.drawImage(im0, 5, I.getHeight() - 15, Graphics.TOP | Graphics.LEFT);
            }
            key3 = I.getWidth() / 2;
            // key3 and key2 are reused here as the horizontal centre and the x position of the
            // label.
            key2 = key3 - G.getFont().stringWidth(mt[st]) / 2;
            G.setColor(239, 214, 183);
            G.drawString(mt[st], key2, key00, Graphics.TOP | Graphics.LEFT);
            G.drawString("Меню", I.getWidth() / 2 - G.getFont().stringWidth("Меню") / 2, 2, Graphics.TOP | Graphics.LEFT);
            T.repaint();
            T.serviceRepaints();
            Thread.sleep(50);
        }
    }


    public static int distance(int x1, int y1, int x2, int y2) throws Exception {
        // Results are compared with 50 in getcel and with 540 in shoot and pldirchange. drawmon
        // passes its coordinates through F.fI before calling this.
        return F.tI(F.M(F.S(F.M(x1 - x2, F.D(x1 - x2, F.fI(100))) + F.M(y1 - y2, F.D(y1 - y2, F.fI(100)))), F.fI(10)));
    }


public static void createmon(int type, int x, int y) throws Exception {
        mi = 0;
        // The loop counts filled slots in 0..maxmon inclusive, so with maxmon = 10 it scans 11
        // rows.
        for(i = 0; i <= maxmon; ++i)
        {
            if(mst[i][0] != 0)
            {
                ++mi;
            }
        }
        // A new monster is placed only while fewer than maxmon slots are filled. It takes the
        // first empty slot and stops there.
        if(mi < maxmon)
        {
            for(i = 0; i <= maxmon; ++i)
            {
                if(mst[i][0] == 0)
                {
                    mst[i][0] = type;
                    mst[i][1] = x;
                    mst[i][2] = y;
                    // Monsters start at health 100, which drawmon scales to a 24 px bar.
                    mst[i][3] = 100;
                    mst[i][6] = 1;
                    --monm;
                    break;
                }
            }
        }
    }


 public static int getcel() throws Exception {
        int r = -1;
        int nearest = 50;
        for(int d = 0; d <= maxmon; ++d)
        {
            // The search keeps the living monster with the smallest stored distance under 50.
            // Because the test is strict, a tie keeps the lower index, and -1 is returned when
            // none qualify.
            if(mst[d][0] != 0 & mst[d][6] == 1 && mst[d][5] < nearest)
            {
                nearest = mst[d][5];
                r = d;
            }
        }
        return r;
    }


public static void drawfps() throws Exception {
        lastframe = F.fI((int) System.currentTimeMillis()) - lastframe;
        G.setColor(255, 255, 255);
        G.drawString("SpeedEngine: " + 
		F.tI(F.D(F.fI(1000), lastframe)), 0, 0, Graphics.TOP | Graphics.LEFT);
        // The player's pixel position is printed one font height below the speed readout.
        G.drawString("X:" + px + " Y:" + py, 0, G.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
        lastframe = F.fI((int) System.currentTimeMillis());
    }


    public static void drawmon() throws Exception {
        for(i = 0; i <= maxmon; ++i)
        {
            // Health at or below zero clears the alive flag, so the monster is drawn with the dead
            // image and getcel skips it.
            if(mst[i][3] <= 0)
            {
                mst[i][6] = 0;
            }
            bx = mst[i][1] - camx;
            by = mst[i][2] - camy;
            if(mst[i][0] != 0)
            {
                if(mst[i][6] == 1)
                {
                    G.drawImage(bot[0], bx, by, Graphics.TOP | Graphics.LEFT);
                    G.setColor(255, 0, 0);
                    // The health bar is 24*health/100 px long, so health 50 draws 12 px.
                    G.drawLine(bx, by, bx + 24 * mst[i][3] / 100, by);
                    G.setColor(0, 0, 0);
                    G.drawRect(bx - 1, by - 1, 25, 2);
                }
                else
                {
                    G.drawImage(bot[1], bx, by, Graphics.TOP | Graphics.LEFT);
                }
            }
            // bx and by are reset to world coordinates here, so the distance is measured in world
            // space. It is stored for every slot, empty ones included.
            bx = mst[i][1];
            by = mst[i][2];
            int dist = distance(F.fI(px), F.fI(py), F.fI(bx), F.fI(by));
            mst[i][5] = dist;
        }
    }


    public static void shoot(int hit, int target) throws Exception {
        // Damage applies only to an occupied slot whose last measured distance is under 540.
        // Health can drop below zero.
        if(mst[target][0] != 0 && mst[target][5] < 540)
        {
            mst[target][3] -= hit;
        }
    }


    public static void redrawmap() throws Exception {
        for(x = bx1; x <= bx2; ++x)
        {
            for(y = by1; y <= by2; ++y)
            {
                // Each cell's value picks its tile image, and cell (x, y) is drawn at x*24 - camx,
                // y*24 - camy.
                G.drawImage((tile[(map[x][y])]).im, x * 24 - camx, y * 24 - camy, Graphics.TOP | Graphics.LEFT);
            }
        }
    }


public static void camera() throws Exception {
        // The camera first keeps the player at least 64 px from each screen edge. With sw = 240,
        // px = 500 and camx = 0, the second test moves camx to 500 - 176 = 324.
        if(camx > px - 64)
        {
            camx = px - 64;
        }
        if(camx < px - (sw - 64))
        {
            camx = px - (sw - 64);
        }
        if(camy > py - 64)
        {
            camy = py - 64;
        }
        if(camy < py - (sh - 64))
        {
            camy = py - (sh - 64);
        }
        // The camera is then clamped to the map, which overrides the margin rule near edges. The
        // top limit is 24*79 - sw - 1, for example 1655 when sw = 240.
        if(camx < 1)
        {
            camx = 1;
        }
        if(camx > 24 * 79 - sw - 1)
        {
            camx = 24 * 79 - sw - 1;
        }
        //if по y аналогично по х
        if(camy < 1)
        {
            camy = 1;
        }
        if(camy > 24 * 79 - sh - 1)
        {
            camy = 24 * 79 - sh - 1;
        }
        // The visible cell range uses the clamped camera, so it stays inside the map.
        bx1 = camx / 24;
        // For camx = 324 and sw = 240, the visible columns run from 13 to (564)/24 = 23.
        bx2 = (camx + sw) / 24;
        by1 = camy / 24;
        by2 = (camy + sh) / 24;
    }


    public static void pldirchange() throws Exception {
        if(mst[cel][0] != 0 & mst[cel][5] < 540)
        {
            // dx and dy are player minus target. A negative dx means the target is to the right,
            // so it picks direction 2, and a negative dy means it is below, so it picks 3.
            int dx = px - mst[cel][1];
            int dy = py - mst[cel][2];
            if(dx > dy)
            {
                if(dx < 0)
                {
                    pldir = 2;
                }
                else
                {
                    pldir = 1;
                }
            }
            else if(dy < 0)
            {
                pldir = 3;
            }
            else
            {
                pldir = 0;
            }
        }
    }


    public static int securety() throws Exception {
        new String();
        new String();
        return -1;
    }


    public static int pere() throws Exception {
        int t = 0;
        //------запечатывание по краям экрана
        if(px < 0)
        {
            px = 0;
        }
        if(py < 0)
        {
            py = 0;
        }
        // The player is kept inside 0..24*79 px on both axes before collision is tested.
        if(px > 24 * 79)
        {
            px = 24 * 79;
        }
        if(py > 24 * 79)
        {
            py = 24 * 79;
        }
        // Only cells in the visible range from the last camera() call are tested. A blocking cell
        // outside that range is not seen.
        for(y = by1; y <= by2; ++y)
        {
            for(x = bx1; x <= bx2; ++x)
            {
                zx = x * 24;
                zy = y * 24;
                // The player box is 24x24 at px, py, and the first branch does nothing when the
                // box and the cell don't overlap. With px = 30 and cell column 1 (zx = 24),
                // neither x test holds, so the boxes overlap on that axis.
                if(px + 24 <= zx 
		| px >= zx + 24 
		| py + 24 <= zy 
		| py >= zy + 24);
                else
                {
                    //проходимы только клетки 0, 7, 5 и 8
                    if(!((map[x][y]) == 0 | (map[x][y]) == 7 | (map[x][y]) == 5 | (map[x][y]) == 8))
                    {
                        t = -1;
                    }
                    //--------------------переход на вторую карту
                    if((map[x][y]) == 9)
                    {
                        // Touching a cell of value 9 loads map 2 at once, which also moves px and
                        // py to that map's 'x' cell.
                        loadmap(2);
                    }
                }
            }
        }
        // The result is -1 when any overlapped cell blocks and 0 otherwise. Callers undo their 6
        // px step on -1.
        return t;
    }


    public static void loadobj() throws Exception {
      Lib_resloader.openres("/monster.txt");
      for(y = 0; y <= 79; ++y)
      {
        line = new String(Lib_resloader.readline());
        for(x = 0; x <= 79; ++x)
        {
          // monster.txt is read as an 80x80 grid like the map. '1' places a type 1 monster and '2'
          // places a sprite object, both at the cell's pixel corner.
          if(S.gc(line, x) == '1')
          {
            createmon(1, x * 24, y * 24);
          }
          else if(S.gc(line, x) == '2')
          {
            sprite.createobject(x * 24, y * 24, 1, 1, 0);
          }
        }
      }
      Lib_resloader.closeres();
    }


    public static void game() throws Exception {

        //настоечки
        hp = 75;
        maxhp = 75;
        mp = 50;
        maxmp = 50;
		op = 0;
		maxmon = 10;
		monm = 10;
        // The camera starts near a view centred on the player. camera() then clamps it on the
        // first frame.
        camx = px - sw / 2 - 16;
        camy = py - sh / 2 - 16;
		shotnum = 1;
        loadobj();
        for(;;)
        { //--------цикл управления для кнопки
            // Key characters are compared with the key code, since MIDP numeric keys report the
            // character codes of their digits.
            key = KP;
            if(key == '1')
            {
            }
            // Both the player and the camera move 6 px together, and both are moved back if pere
            // reports a block.
            if(key == '2')
            {
                py -= 6;
                camy -= 6;
                if(pere() != 0)
                {
                    py += 6;
                    camy += 6;
                }
                // Every step advances the walk frame, wrapping after 8.
                plframe = (plframe + 1) % 8;
                pldir = 0;
            }
            if(key == '3')
            {
            }
            if(key == '4')
            {
                px -= 6;
                camx -= 6;
                if(pere() != 0)
                {
                    px += 6;
                    camx += 6;
                }
                plframe = (plframe + 1) % 8;
                pldir = 1;
            }
            if(key == '5')
            {
                if(cel != -1)
                {
                    shoot(10, cel);
                    pldirchange();
                }
                // This finds the cell next to the player in the facing direction. At px = 100, py
                // = 50 facing up, it is (4, 1). Cells of value 2 or 4 there become 7.
                zx = px / 24;
                zy = py / 24;
                //calc position
                if(pldir == 0)
                {
                    zy--;
                }
                else if(pldir == 1)
                {
                    zx--;
                }
                else if(pldir == 2)
                {
                    zx++;
                }
                else if(pldir == 3)
                {
                    zy++;
                }
                if(map[zx][zy] == 2 | map[zx][zy] == 4)
                {
                    map[zx][zy] = 7;
                }
            }
            if(key == '6')
            {
                px += 6;
                camx += 6;
                if(pere() != 0)
                {
                    px -= 6;
                    camx -= 6;
                }
                plframe = (plframe + 1) % 8;
                pldir = 2;
            }  //свободная клавиша 7
            if(key == '7')
            {
            }
            if(key == '8')
            {
                py += 6;
                camy += 6;
                if(pere() != 0)
                {
                    py -= 6;
                    camy -= 6;
                }
                plframe = (plframe + 1) % 8;
                pldir = 3;
            }  //свободная клавиша 9
            if(key == '9')
            {
            }
            if(key == '*')
            {
                menu();
            }
            // Drawing order matters here: the map, then monsters, then sprites, then the player
            // and sprites again, then the target marker and the speed text. Later items cover
            // earlier ones.
            camera();
            sprite.setscreenxy(camx, camy);
            redrawmap();  //карта, камера
            drawmon();
            bx = px - camx;
            by = py - camy;
            sprite.otrisovka();
            G.setColor(0, 0, 0);
            // A black 27x6 box sits above the player and holds a red health line and a blue mana
            // line.
            G.fillRect(bx - 1, by - 5, 27, 6);
            G.setColor(255, 0, 0);
            // Bar length is 24*hp/maxhp. At 75 of 75 it is 24 px, and at 30 of 75 it is 9 px.
            G.drawLine(bx, by - 4, bx + 24 * hp / maxhp, by - 4);
            G.setColor(0, 0, 255);
            G.drawLine(bx, by - 1, bx + 24 * mp / maxmp, by - 1);
            // Each direction selects a sprite row (0 up, 3 right, 6 down, 9 left), and planim
            // picks the column within it.
            if(pldir == 3)
            {
                G.drawImage(man[planim[plframe] + 6], bx, by, Graphics.TOP | Graphics.LEFT);
            }
            else if(pldir == 2)
            {
                G.drawImage(man[planim[plframe] + 3], bx, by, Graphics.TOP | Graphics.LEFT);
            }
            else if(pldir == 1)
            {
                G.drawImage(man[planim[plframe] + 9], bx, by, Graphics.TOP | Graphics.LEFT);
            }
            else if(pldir == 0)
            {
                G.drawImage(man[planim[plframe] + 0], bx, by, Graphics.TOP | Graphics.LEFT);
            }
            sprite.otrisovka();
            // The target is recomputed after drawing, from distances that drawmon just stored.
            cel = getcel();
            if(cel != -1)
            {
                G.drawImage(pric, mst[cel][1] - camx + 8, mst[cel][2] - camy + 8, Graphics.TOP | Graphics.LEFT);
            }  //fps HUD
            drawfps();
            T.repaint();
            T.serviceRepaints();
            Thread.sleep(5);
            // The frame buffer is cleared to white only after it has been shown, so the next frame
            // starts blank.
            cls();
        }
    }


    public static void R() throws Exception {
        RNG = new Random();
        // Every array that loadresourse writes into is allocated before it runs, and every image
        // starts as a 1x1 placeholder.
        IC = new int[25];
        KC = 0;
        KP = 0;
        imag = Image.createImage(1, 1);
        ims = new Image[3];
        for(IC[0] = 0; IC[0] <= 2; IC[0]++)
        {
            ims[IC[0]] = Image.createImage(1, 1);
        }
        zx = 0;
        zy = 0;
        lastframe = 0;
        x = 0;
        y = 0;
        v = 0;
        u = 0;
        sw = 0;
        sh = 0;
        i = 0;
        j = 0;
        pldir = 0;
        plframe = 0;
        bx1 = 0;
        bx2 = 0;
        by1 = 0;
        by2 = 0;
        camx = 0;
        camy = 0;
        px = 0;
        py = 0;
        key = 0;
        shotnum = 0;
        regerr = 0;
        prx = 0;
        pry = 0;
        prid = 0;
        id = 0;
        cx = 0;
        cy = 0;
        tileanim = 0;
        level = 0;
        hp = 0;
        mp = 0;
        op = 0;
        maxhp = 0;
        maxmp = 0;
        monm = 0;
        maxmon = 0;
        mi = 0;
        cel = 0;
        bx = 0;
        by = 0;
        bhp = 0;
        message = new String();
        line = new String();
        s = new String();
        regerrstr = new String();
        res = null;
        cont = new Command(new String(), 1, 1);

        hud = Image.createImage(1, 1);
        im = Image.createImage(1, 1);
        hpim = Image.createImage(1, 1);
        mpim = Image.createImage(1, 1);
        opim = Image.createImage(1, 1);
        pric = Image.createImage(1, 1);
        cursor = Image.createImage(1, 1);
        shotim = Image.createImage(1, 1);
        aboutim = Image.createImage(1, 1);

        tile = new R_101[10];
        for(IC[0] = 0; IC[0] <= 9; IC[0]++)
        {
            tile[IC[0]] = new R_101();
        }

        bot = new Image[2];
        for(IC[0] = 0; IC[0] <= 1; IC[0]++)
        {
            bot[IC[0]] = Image.createImage(1, 1);
        }

        man = new Image[12];
        for(IC[0] = 0; IC[0] <= 11; IC[0]++)
        {
            man[IC[0]] = Image.createImage(1, 1);
        }


        // mst allows 21 slots of 7 values, map is 80x80 cells to match the file loaders, and
        // planim has 13 entries.
        mst = new int[21][7];
        planim = new int[13];
        map = new int[80][80];
        // The screen size is taken from image I, and every layout calculation that follows uses sw
        // and sh.
        sw = I.getWidth();
        sh = I.getHeight();
        // The order is the logo, then resources and the first map, then the menu loop. The midlet
        // is closed only if menu() returns.
        drawlogo();
        loadresourse();
        menu();
        FW.fw.destroyApp(true);
    }
}
