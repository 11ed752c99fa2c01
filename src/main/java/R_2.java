/**
 * Placed-object record holding a free mark, position, tip, sprite number and prioritet; Copy
 * overwrites all six fields.
 */
public class R_2
{  public int free=0;
   public int x=0;
   public int y=0;
   public int tip=0;
   public int num_spr=0;
   public int prioritet=0;
   public R_2 Copy(R_2 r_copy)
   { free=r_copy.free;
     x=r_copy.x;
     y=r_copy.y;
     tip=r_copy.tip;
     num_spr=r_copy.num_spr;
     prioritet=r_copy.prioritet;
    return this;
   }
}
