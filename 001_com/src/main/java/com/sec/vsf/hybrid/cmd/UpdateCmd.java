package com.sec.vsf.hybrid.cmd;

import android.util.SparseArray;

/**
 * Pattern: Command
 * 
 */

public class UpdateCmd extends Cmd {

  public interface Executor extends Cmd.Executor {
    /**
     * performs processing of this command given locale and other distinct data
     * 
     * @param update
     *          the command to process
     */
    void update(UpdateCmd update);
  }

  private String mLocale;

  private SparseArray<String> mDataMap = new SparseArray<String>();

  private int mOptions;

  public UpdateCmd(String locale) {
    super();
    mLocale = locale;
  }

  public String getLocale() {
    return mLocale;
  }

  /**
   * Options are bit flags ORed into a mask, e.g. options 1 then 4 give mask 5; a repeated option
   * replaces its data, and option 0 sets no bit.
   */
  public void setData(int option, String data) {
    mDataMap.append(option, data);
    mOptions |= option;
  }

  /**
   * True if any bit of option is in the mask; getData returns null for options never set.
   */
  public boolean isOptionSet(int option) {
    return (mOptions & option) != 0;
  }

  public String getData(int option) {
    return mDataMap.get(option);
  }

  @Override
  public void execute(Cmd.Executor executor) {
    ((UpdateCmd.Executor) executor).update(this);
  }

}
