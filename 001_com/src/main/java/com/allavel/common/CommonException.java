/*
 * Checked exception that carries only a message.
 */
package com.allavel.common;

public final class CommonException extends Exception
{
  public CommonException(String message)
  {
    super(message);
  }
}
