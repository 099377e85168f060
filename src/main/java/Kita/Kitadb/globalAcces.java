/*
 * Holds a single static workSpaceControler reference for shared access.
 */
package Kita.Kitadb;

public class globalAcces
{
  public globalAcces()
  {
  }

  public static workSpaceControler manager;
}
