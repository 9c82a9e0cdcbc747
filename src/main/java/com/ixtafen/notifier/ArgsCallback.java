package com.ixtafen.notifier;

public interface ArgsCallback {
  public void dispatch(Object receiver, Object event, Object... args);
}
