/*
 * Eagerly created process-wide singleton giving out one MainActivityHolder, which is null while
 * the field is unset.
 */
package app.jsbridge;

public class PresenterHolder {
  private static PresenterHolder INSTANCE = new PresenterHolder();

  private MainActivityHolder presenter;

  private PresenterHolder() {

  }

  public static PresenterHolder getInstance() {
    return INSTANCE;
  }

  public MainActivityHolder getPresenter() {
    return presenter;
  }
}
