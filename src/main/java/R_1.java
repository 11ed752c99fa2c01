/*
 * Sprite image with a drawing offset; Copy takes all three fields from another instance.
 */
import javax.microedition.lcdui.Image;

public class R_1
{	public int dx=0;
	public int dy=0;
	public Image im = Image.createImage(1,1);
	 public R_1 Copy(R_1 r_copy)
	  { dx=r_copy.dx;
	    dy=r_copy.dy;
	    im = r_copy.im;
	   return this;
	  }
}
