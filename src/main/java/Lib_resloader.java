/**
 * Reads a resource line by line through M.res.
 */
public class Lib_resloader
{
  public static void openres(String name) throws Exception
  { M.res = Lib_resloader.class.getResourceAsStream(name);
  }

  /**
   * The next line without its line ending.
   */
  public static String readline() throws Exception
  { StringBuffer sb = new StringBuffer();
    int c = M.res.read();
    while (c != -1 && c != '\n')
    { if (c != '\r')
      { sb.append((char) c);
      }
      c = M.res.read();
    }
    return sb.toString();
  }

  public static void closeres() throws Exception
  { M.res.close();
  }
}
