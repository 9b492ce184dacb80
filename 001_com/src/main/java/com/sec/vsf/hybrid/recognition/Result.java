package com.sec.vsf.hybrid.recognition;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.ResponseParser;

import java.util.Properties;

/**
 * After the Audio Recognition process, this class contains various metadata about the recognized
 * speech. You can access the metadata properties via the {@link Properties} you get from
 * {@link #getProperties()} method.
 *
 */
public class Result {

  private Properties mProperties;

  private RecognitionEngine.Type mEngineType;

  private ResponseParser mParser;

  private Object mNLUResponse;

  private float mConfidence;
  private float mPLMConfidence;
  private float mGrammerConfidence;
  private float mConfidenceThresh;
  private boolean hasPLMWord = false;

  /**
   * Every constructor writes engine_type, so properties always hold at least that key; engineType
   * must not be null.
   */
  public Result(RecognitionEngine.Type engineType) {
    mEngineType = engineType;
    getProperties().put("engine_type", mEngineType.toString());
  }

  public Result(RecognitionEngine.Type engineType, ResponseParser parser, Object nluResponse) {
    mEngineType = engineType;
    mParser = parser;
    mNLUResponse = nluResponse;
    getProperties().put("engine_type", mEngineType.toString());
  }

  public RecognitionEngine.Type getEngineType() {
    return mEngineType;
  }

  /**
   * @param conf
   *          Confidence level
   */
  public void setConfidence(float conf) {
    // Values are stored as strings next to the float field, e.g. 0.85f becomes "0.85".
    getProperties().put("confidence", Float.toString(conf));
    mConfidence = conf;
  }

  /**
   * @param conf
   *          Confidence Threshold for the present engine
   */
  public void setConfidenceThreshold(float conf) {
    getProperties().put("confidence-thresh", Float.toString(conf));
    mConfidenceThresh = conf;
  }

  public float getConfidenceThreshold() {
    return mConfidenceThresh;
  }

  /**
   * @param conf
   *          Confidence level of PLM
   */
  public void setPLMConfidence(float conf) {
    getProperties().put("plm-confidence", Float.toString(conf));
    mPLMConfidence = conf;
  }

  public float getPLMConfidence() {
    return mPLMConfidence;
  }

  /**
   * @param conf
   *          Confidence level of Grammar
   */
  public void setGrammerConfidence(float conf) {
    getProperties().put("grammer-confidence", Float.toString(conf));
    mGrammerConfidence = conf;
  }

  public float getGrammerConfidence() {
    return mGrammerConfidence;
  }

  /**
   * @param flag
   *          if at least one word from List in present in PLM
   */
  public void setisPLMWordPresent(boolean flag) {
    // Stored as the string "true" or "false".
    getProperties().put("is-plm-word-present", flag ? "true" : "false");
    hasPLMWord = flag;
  }


  /**
   * @return {@link Properties} of Recognition result
   */
  public Properties getProperties() {
    // Created lazily so constructors and setters can write before any other access.
    if (mProperties == null) {
      mProperties = new Properties();
    }
    return mProperties;
  }

  /**
   * Requires a parser, which only the three-argument constructor sets. With no handler the parsed
   * result, possibly null, is returned; with a handler, a null result becomes an empty
   * AgentResponse so the action still runs.
   */
  public AgentResponse processAgentResponse(AgentResponse.ActionHandler actionHandler) {
    AgentResponse result = mParser.parseResponse(mNLUResponse);
    if (actionHandler != null) {
      if (result == null)
        result = new AgentResponse();
      result.action(actionHandler);
    }
    return result;
  }
}
