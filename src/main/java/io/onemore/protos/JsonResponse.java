/*
 * Plain holder for a response described by four strings: request mapping, response code, result
 * and sequence. Each is null until its setter runs.
 */
package io.onemore.protos;

public class JsonResponse {
  String responseResult;
  String responseCode;
  String requestMapping;
  String sequence;

  public JsonResponse() {
  }

  public String getRequestMapping() {
    return requestMapping;
  }

  public String getResponseCode() {
    return responseCode;
  }

  public String getResponseResult() {
    return responseResult;
  }

  public String getSequence() {
    return sequence;
  }

  public void setRequestMapping(String requestMapping) {
    this.requestMapping = requestMapping;
  }

  public void setResponseCode(String responseCode) {
    this.responseCode = responseCode;
  }

  public void setResponseResult(String responseResult) {
    this.responseResult = responseResult;
  }

  public void setSequence(String sequence) {
    this.sequence = sequence;
  }
}
