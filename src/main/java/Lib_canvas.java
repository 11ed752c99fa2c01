import javax.microedition.lcdui.Image;

public class Lib_canvas
{
  /**
   * The region x, y, w, h of im with a Sprite transform (0 is none).
   */
  public static Image rotate_image_from_image(Image im, int x, int y, int w, int h, int transform)
  { return Image.createImage(im, x, y, w, h, transform);
  }

  /**
   * im scaled to w by h, nearest pixel.
   */
  public static Image resize_image(Image im, int w, int h)
  { int iw = im.getWidth();
    int ih = im.getHeight();
    int[] src = new int[iw * ih];
    im.getRGB(src, 0, iw, 0, 0, iw, ih);
    int[] dst = new int[w * h];
    for (int y = 0; y < h; y++)
    { for (int x = 0; x < w; x++)
      { dst[y * w + x] = src[(y * ih / h) * iw + x * iw / w];
      }
    }
    return Image.createRGBImage(dst, w, h, true);
  }
}
