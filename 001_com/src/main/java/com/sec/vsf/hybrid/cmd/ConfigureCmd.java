package com.sec.vsf.hybrid.cmd;

import com.samsung.plmgen.BuildCmd;

/**
 * Pattern: Command
 * 
 */

public class ConfigureCmd extends Cmd {

  /**
   * Configure commands are posted with what 0, so clear-queue commands never remove them.
   */
  public interface Executor extends Cmd.Executor {
    /**
     * performs configuration based on locale and samplerate of this command
     * 
     * @param configure
     */
    void configure(ConfigureCmd configure);
  }

  private BuildCmd.ModelType mModelType = BuildCmd.ModelType.SVOICE;
  private String mLocale;
  private int mSamplingRate;
  private int mConfigFlags;
  /**
   * Defaults to false; no constructor sets it.
   */
  private boolean isOWCModelsGenerationEnabledAlongWithSVoice;

  public ConfigureCmd(String locale, int samplingRate, int configFlags, BuildCmd.ModelType modelType) {
    super();
    mLocale = locale;
    mSamplingRate = samplingRate;
    mConfigFlags = configFlags;
    // Overwrites the SVOICE default, so a null model type stays null.
    mModelType = modelType;
  }

  /**
   * Same as passing config flags 0.
   */
  public ConfigureCmd(String locale, int samplingRate, BuildCmd.ModelType modelType) {
    this(locale, samplingRate, 0, modelType);
  }

  public String getLocale() {
    return mLocale;
  }

  public int getConfigFlags() {
    return mConfigFlags;
  }

  public BuildCmd.ModelType getModelType() {
    return mModelType;
  }

  /**
   * Enables or disables OWC model generation along with SVoice.
   * @param val true - Enable OWC Model Generation, false- Disable OWC Model Generation.
   */
  public void setOWCModelsGenerationAlongWithSVoice(boolean val){
    isOWCModelsGenerationEnabledAlongWithSVoice = val;
  }

  /**
   * Checks if OWC model generation is enabled.
   *
   * @return true if OWC model generation is enabled
   */
  public boolean isOWCModelsGenerationEnabledAlongWithSVoice(){
    return isOWCModelsGenerationEnabledAlongWithSVoice;
  }

  @Override
  public void execute(Cmd.Executor executor) {
    ((ConfigureCmd.Executor) executor).configure(this);
  }

}
