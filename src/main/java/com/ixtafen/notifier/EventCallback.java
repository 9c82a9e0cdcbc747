/*
 * Lifecycle callbacks for start, stop and complete, plus change callbacks for index, range,
 * progress, size, item and value.
 */
package com.ixtafen.notifier;

public interface EventCallback {


  void onStart();
  void onStop();
  void onComplete();

  void onIndexChanged(int index);
  void onRangeChanged(int min, int max);
  void onProgressChanged(int min, int max);
  void onSizeChanged(int width, int height);
  void onItemUpdated(int finger, Object data);
  void onValueChanged(int finger, Object newValue);
}
