/*
 * Base for objects that need the MainActivity; the public field stays null until setMainActivity
 * is called.
 */
package app.jsbridge;

import io.onemore.h5.activity.MainActivity;

/**
 * 持有MainActivity的基类
 */
public abstract class MainActivityHolder {

  public MainActivity mainActivity;

  public void setMainActivity(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }
}
