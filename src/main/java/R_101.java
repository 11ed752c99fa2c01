/*
 * Image plus an integer; Copy takes both from another instance and returns this.
 */
import javax.microedition.lcdui.Image;

public class R_101
{	public Image im = Image.createImage(1,1);
	public int doanim = 0;
	 public R_101 Copy(R_101 r_copy)
	  { im = r_copy.im;
	    doanim = r_copy.doanim;
	   return this;
	  }
}
