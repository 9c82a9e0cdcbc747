/*
 * Wraps one object reference, readable through a getter that subclasses cannot override.
 */
package com.ixtafen.notifier;

public class ValueHolder {

  private Object value;

  public final Object getValue() {
    return value;
  }

}
