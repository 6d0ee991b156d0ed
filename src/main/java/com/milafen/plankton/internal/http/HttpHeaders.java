/*
 * Collects HTTP header names as string constants and gathers eight of them into one shared array.
 */
package com.milafen.plankton.internal.http;

public final class HttpHeaders {
  public static final HttpHeaders INSTANCE = new HttpHeaders();

  public static final String HEADER_DATA_VERSION = "X-DataVersion";

  public static final String HEADER_SDK_VERSION = "X-SdkVersion";
  public static final String HEADER_AUTHORIZATION = "Authorization";

  public static final String HEADER_API_KEY = "X-ApiKey";

  public static final String HEADER_PLAY_ID = "X-PlayId";
  public static final String HEADER_APP_INSTALL_ID = "X-AppInstallId";
  public static final String HEADER_DEVICE_INFO = "X-DeviceInfo";
  public static final String HEADER_TIME = "Time";
  public static final String DIGITAL_SIGN = "DigitalSign";
  /**
   * DIGITAL_SIGN is left out, so code that walks this array never sees that name.
   */
  public static final String[] HEADERS = new String[] {
      HEADER_APP_INSTALL_ID,
      HEADER_API_KEY,
      HEADER_PLAY_ID,
      HEADER_DEVICE_INFO,
      HEADER_DATA_VERSION,
      HEADER_AUTHORIZATION,
      HEADER_SDK_VERSION,
      HEADER_TIME
  };

  public static final String[] getHeaders() {
    // Returns the array itself, not a copy, so a change to its entries is seen by every caller.
    return HEADERS;
  }

  public static void prepare() {
    // do nothing
  }
}
