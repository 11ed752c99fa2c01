/**
 * Fixed-point numbers with 12 fraction bits, so that sums up to about 500,000 fit in an int.
 */
public class F
{
  public static int fI(int i)
  { return i << 12;
  }

  public static int tI(int f)
  { return f >> 12;
  }

  public static int M(int a, int b)
  { return (int) (((long) a * b) >> 12);
  }

  public static int D(int a, int b)
  { return (int) (((long) a << 12) / b);
  }

  public static int S(int a)
  { return (int) Math.sqrt((double) a * 4096);
  }
}
