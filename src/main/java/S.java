/**
 * String helpers for reading the map files.
 */
public class S
{
  /**
   * The character at 0-based index i, or 0 past the end.
   */
  public static char gc(String s, int i)
  { if (i < s.length())
    { return s.charAt(i);
    }
    return 0;
  }

  /**
   * The number in s, or 0 where s holds none.
   */
  public static int parseInt(String s)
  { try
    { return Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    { return 0;
    }
  }
}
