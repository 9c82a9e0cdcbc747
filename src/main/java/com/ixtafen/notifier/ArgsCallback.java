/*
 * Delivers an event with variable arguments to a typed receiver.
 */
package com.ixtafen.notifier;

public interface ArgsCallback<T> {
  public void dispatch(T receiver, Object event, Object... args);
}
